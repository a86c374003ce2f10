package ly.img.android.pesdk.backend.decoder.system

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import model.ImageSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NativeSupportedDecoderTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * A solid red PNG of the given size, so every decoded pixel is known.
     */
    private fun png(width: Int, height: Int): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    @Test
    fun decodesFileAndContentUrisAndReportsAMissingFileAsEmpty() {
        val file = File(context.cacheDir, "decoder.png").apply { writeBytes(png(40, 30)) }
        val fileDecoder = NativeSupportedDecoder(context.resources, Uri.fromFile(file))
        assertEquals(40, fileDecoder.size.width)
        assertEquals(30, fileDecoder.size.height)
        val bitmap = fileDecoder.getBitmap(40, 30, true, null)!!
        assertEquals(40, bitmap.width)
        assertEquals(Color.RED, bitmap.getPixel(5, 5))

        val contentUri = Uri.parse("content://test.provider/image")
        // Served by Robolectric's resolver, with a new stream for each open.
        shadowOf(context.contentResolver).registerInputStreamSupplier(contentUri) { ByteArrayInputStream(png(64, 16)) }
        val contentDecoder = NativeSupportedDecoder(context.resources, contentUri)
        // The size here is read through the resolver, not the file system.
        assertEquals(64, contentDecoder.size.width)

        // A file never written: an empty size and a null bitmap instead of an exception.
        val missing = NativeSupportedDecoder(context.resources, Uri.fromFile(File(context.cacheDir, "missing.png")))
        assertEquals(ImageSize.EMPTY, missing.size)
        assertNull(missing.getBitmap(10, 10, true, null))
    }

    @Test
    fun decodesASliceOfTheRequestedBounds() {
        val file = File(context.cacheDir, "slice.png").apply { writeBytes(png(40, 30)) }
        // Robolectric's region decoder gives the region's size but not its pixels.
        val slice = NativeSupportedDecoder(context.resources, Uri.fromFile(file))
            .getBitmap(RectF(0f, 0f, 40f, 30f), RectF(10f, 0f, 40f, 20f))!!
        // The bounds match the 40 × 30 image, so the scale is 1: x 10 to 40 and y 0 to 20 give 30
        // × 20 pixels.
        assertEquals(30, slice.width)
        assertEquals(20, slice.height)
    }
}
