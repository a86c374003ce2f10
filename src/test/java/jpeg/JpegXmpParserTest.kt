package jpeg

import org.apache.sanselan.ImageReadException
import org.apache.sanselan.common.byteSources.ByteSourceArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class JpegXmpParserTest {

    private fun segment(out: ByteArrayOutputStream, marker: Int, data: ByteArray) {
        out.write(0xff); out.write(marker)
        // The JPEG segment length is big-endian and counts its own two bytes. For example, the 7
        // bytes of JFIF data give 0x00 0x09.
        out.write((data.size + 2) shr 8); out.write((data.size + 2) and 0xff)
        out.write(data)
    }

    private fun jpeg(vararg app1: ByteArray): ByteArray {
        val out = ByteArrayOutputStream()
        // Start-of-image marker; the start-of-scan marker at the end closes the header segments.
        out.write(byteArrayOf(0xff.toByte(), 0xd8.toByte()))
        segment(out, 0xe0, "JFIF\u0000\u0001\u0002".toByteArray())
        app1.forEach { segment(out, 0xe1, it) }
        out.write(byteArrayOf(0xff.toByte(), 0xda.toByte()))
        return out.toByteArray()
    }

    @Test
    fun readsTheXmpPacketFromTheApp1Segment() {
        // The non-ASCII é checks that the packet is decoded as UTF-8.
        val xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">é</x:xmpmeta>"
        val exif = "Exif\u0000\u0000MM".toByteArray()
        // The Exif APP1 segment comes first and must be skipped. The XMP packet follows its
        // NUL-terminated namespace identifier.
        val bytes = jpeg(exif, "http://ns.adobe.com/xap/1.0/\u0000".toByteArray() + xmp.toByteArray())
        assertEquals(xmp, JpegXmpParser.readXmp(ByteSourceArray(bytes)))
        // A JPEG without an XMP segment gives null, while data that is not a JPEG throws.
        assertNull(JpegXmpParser.readXmp(ByteSourceArray(jpeg(exif))))
        assertThrows(ImageReadException::class.java) {
            JpegXmpParser.readXmp(ByteSourceArray("GIF89a".toByteArray()))
        }
    }
}
