package exif

import java.io.DataInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable

/**
 * How an export writes EXIF: the source image's EXIF block, with the values of [tags] set over its own, goes in
 * front of the exported JPEG.
 */
open class ExifMode : Serializable {
    val tags = HashMap<ExifTags.Tag, Any>()

    /**
     * Writes the JPEG read from [jpeg] to [output] with the EXIF block of [source] (a JPEG; any other source
     * gives none); [closeOutput] closes [output] at the end.
     */
    fun mergeExif(source: InputStream?, jpeg: InputStream, output: OutputStream, closeOutput: Boolean) {
        // Tags are written into the copied segment, not into the source stream.
        val exif = source?.let { readExif(it) }?.also { setTags(it) }
        val data = DataInputStream(jpeg)
        // The JPEG's first two bytes; an SOI there is dropped, since a new one is written just
        // below.
        val marker = data.readUnsignedShort()
        output.write(byteArrayOf(0xFF.toByte(), 0xD8.toByte()))
        if (exif != null) {
            // The APP1 length counts its own two bytes: a 100-byte payload gives 102, written as
            // 0x00 0x66.
            output.write(byteArrayOf(0xFF.toByte(), 0xE1.toByte(), ((exif.size + 2) shr 8).toByte(), (exif.size + 2).toByte()))
            output.write(exif)
        }
        // A JPEG that doesn't start with SOI keeps its first two bytes, after the new header.
        if (marker != SOI) output.write(byteArrayOf((marker shr 8).toByte(), marker.toByte()))
        data.copyTo(output)
        output.flush()
        if (closeOutput) output.close()
    }

    /** The payload of the first APP1 Exif segment of a JPEG, or null. */
    private fun readExif(source: InputStream): ByteArray? {
        val data = DataInputStream(source)
        // A source that isn't a JPEG gives no EXIF.
        if (data.readUnsignedShort() != SOI) return null
        while (true) {
            val marker = data.readUnsignedShort()
            // Stops at a byte pair that is no marker, at start of scan or end of image: no Exif
            // segment comes before the image data.
            if (marker and 0xFF00 != 0xFF00 || marker == SOS || marker == EOI) return null
            // The segment length includes its own two length bytes.
            val payload = ByteArray(data.readUnsignedShort() - 2)
            data.readFully(payload)
            // Only an APP1 whose payload starts with "Exif" is taken.
            if (marker == APP1 && payload.size > 14 && String(payload, 0, 4, Charsets.US_ASCII) == "Exif") return payload
        }
    }

    /** Writes [tags] over the matching one-value entries of the first image directory. */
    private fun setTags(exif: ByteArray) {
        // The payload is "Exif" plus two padding bytes, so the TIFF header starts at offset 6.
        val tiff = 6
        // "MM" marks big-endian byte order; anything else is read as little-endian ("II").
        val bigEndian = exif[tiff] == 'M'.code.toByte()
        fun read(at: Int, size: Int): Int {
            var value = 0
            for (i in 0 until size) {
                // Offsets are relative to the TIFF header; bigEndian picks the byte order.
                val byte = exif[tiff + at + if (bigEndian) i else size - 1 - i].toInt() and 0xFF
                value = value shl 8 or byte
            }
            return value
        }
        fun write(at: Int, size: Int, value: Int) {
            for (i in 0 until size) {
                // e.g. value 6 as a big-endian SHORT is written as 00 06.
                exif[tiff + at + if (bigEndian) size - 1 - i else i] = (value shr (8 * i)).toByte()
            }
        }
        // TIFF bytes 4 to 7 hold the offset of the first image directory.
        val directory = read(4, 4)
        val count = read(directory, 2)
        for (entry in 0 until count) {
            // Entries are 12 bytes each (tag, type, count, value) and follow the directory's
            // 2-byte count.
            val at = directory + 2 + entry * 12
            // A tag missing from the directory is never added.
            val tag = tags.entries.firstOrNull { it.key.id == read(at, 2) } ?: continue
            // Tag values must be Numbers; any other value throws ClassCastException.
            val value = (tag.value as Number).toInt()
            // Only SHORT and LONG entries get the new value in their field at +8; entries of other
            // types are left as they are.
            when (read(at + 2, 2)) {
                TYPE_SHORT -> write(at + 8, 2, value)
                TYPE_LONG -> write(at + 8, 4, value)
            }
        }
    }

    private companion object {
        const val SOI = 0xFFD8
        const val EOI = 0xFFD9
        const val SOS = 0xFFDA
        const val APP1 = 0xFFE1
        const val TYPE_SHORT = 3
        const val TYPE_LONG = 4
    }
}
