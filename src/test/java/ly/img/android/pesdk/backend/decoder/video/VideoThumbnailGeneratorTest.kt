package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.decoder.VideoSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTimedExtractor::class])
class VideoThumbnailGeneratorTest {
    @After
    fun forgetCodecs() = ShadowMediaCodec.clearCodecs()

    /**
     * A thumbnail request: the clip's frame at the time is decoded into the GL capture's texture, copied at a size
     * that covers the asked one (the GL stand-ins read back no pixels) and handed to the callback.
     */
    @Test(timeout = 20_000)
    fun aThumbnailIsTheClipsFrameAtTheAskedSize() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4"))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(200))
        // The decoder is made by its type; the export tests' encoder is listed (the codec list is read once).
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(10, 10) { input, output -> output.put(input) })

        val generator = VideoThumbnailGenerator.acquire()
        val done = CountDownLatch(1)
        var thumbnail: Bitmap? = null
        generator.requestThumbnail(VideoSource.create(uri), 1_000_000_000L, 64, 64) {
            thumbnail = it.result
            done.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
        generator.release()

        // 320 × 240 scaled to cover 64 × 64.
        assertEquals(85, thumbnail!!.width)
        assertEquals(64, thumbnail!!.height)
    }
}
