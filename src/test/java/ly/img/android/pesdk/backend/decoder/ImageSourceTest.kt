package ly.img.android.pesdk.backend.decoder

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Parcel
import com.simplemobiletools.gallery.prp.R
import model.ImageSize
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ImageSourceTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun png(width: Int, height: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun resourceFileAndContentSourcesReportTheirSizeAndDecode() {
        val resource = ImageSource.create(R.drawable.imgly_filter_preview_photo)
        assertEquals(ImageSize(32, 24, 0), resource.size)
        assertEquals(32, resource.getBitmap(32, 24, true)!!.width)

        val file = File(context.cacheDir, "source.png").apply { writeBytes(png(40, 30)) }
        val fromFile = ImageSource.create(Uri.fromFile(file))
        assertEquals(ImageFileFormat.PNG, fromFile.getImageFormat())
        assertEquals(ImageSize(40, 30, 0), fromFile.size)
        assertEquals(Color.GREEN, fromFile.getBitmap(40, 30, true)!!.getPixel(3, 3))

        val contentUri = Uri.parse("content://test.provider/source")
        shadowOf(context.contentResolver).registerInputStreamSupplier(contentUri) { ByteArrayInputStream(png(64, 16)) }
        val fromContent = ImageSource.create(contentUri)
        assertEquals(ImageSize(64, 16, 0), fromContent.size)
        assertEquals(16, fromContent.getBitmap(64, 16, true)!!.height)
    }

    @Test
    fun xmlDrawableDecodesToTheAskedSize() {
        val xml = ImageSource.create(R.drawable.ic_star_vector)
        assertEquals(ImageFileFormat.XML_DRAWABLE, xml.getImageFormat())
        val bitmap = xml.getBitmap(40, 40, true)!!
        assertEquals(40, bitmap.width)
        assertEquals(40, bitmap.height)
    }

    @Test
    fun aMissingFileIsReportedNotThrown() {
        val missing = ImageSource.create(Uri.fromFile(File(context.cacheDir, "missing.png")))
        assertFalse(missing.isSupportedImage())
        assertEquals(ImageSize.EMPTY, missing.size)
        assertNull(missing.getBitmap(10, 10, true))
    }

    @Test
    fun aVideoFrameAndAnAudioCoverKeepTheirSourceThroughAParcel() {
        fun ImageSource.travelled(): ImageSource {
            val parcel = Parcel.obtain()
            parcel.writeParcelable(this, 0)
            parcel.setDataPosition(0)
            return parcel.readParcelable(ImageSource::class.java.classLoader)!!
        }
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4"))
        val frame = ImageSource.create(VideoSource.create(uri), 3).travelled()
        assertEquals(3, frame.getVariantIndex())
        assertEquals(Int.MAX_VALUE, frame.getVariantCount())
        assertTrue(ImageSource.create(AudioSource.create(uri)).travelled().getDecoder() is AudioCoverDecoder)
    }
}
