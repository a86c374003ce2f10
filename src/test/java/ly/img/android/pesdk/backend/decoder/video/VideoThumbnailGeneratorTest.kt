package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import android.media.MediaFormat
import android.net.Uri
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import model.VideoSegment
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

    /** A 2 s clip of 320 × 240 frames, with a decoder for it (the decoder is made by its type). */
    private fun clip(): Uri {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4"))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(200))
        // A pass-through decoder with input and output buffers of 10 bytes that copies each input
        // straight to the output.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(10, 10) { input, output -> output.put(input) })
        return uri
    }

    /**
     * A thumbnail request: the clip's frame at the time is decoded into the GL capture's texture, copied at a size
     * that covers the asked one (the GL stand-ins read back no pixels) and handed to the callback.
     */
    @Test(timeout = 20_000)
    fun aThumbnailIsTheClipsFrameAtTheAskedSize() {
        val uri = clip()

        val generator = VideoThumbnailGenerator.acquire()
        val done = CountDownLatch(1)
        var thumbnail: Bitmap? = null
        // 1 000 000 000 ns is 1 s, half-way through the 2 s clip.
        generator.requestThumbnail(VideoSource.create(uri), 1_000_000_000L, 64, 64) {
            thumbnail = it.result
            done.countDown()
        }
        // The callback arrives on another thread, and the latch waits up to 10 s for it.
        assertTrue(done.await(10, TimeUnit.SECONDS))
        generator.release()

        // 320 × 240 scaled to cover 64 × 64.
        assertEquals(85, thumbnail!!.width)
        // The scale is 64 / 240, so the height becomes 64 and the width becomes 320 × 64 / 240 =
        // 85.3, kept as 85.
        assertEquals(64, thumbnail!!.height)
    }

    /**
     * A clip cell of the composition list asks its video's thumbnail source for the whole frame (no slice), as the
     * cell's holder does on its worker thread: the frame is decoded through the thumbnail generator.
     */
    @Test(timeout = 20_000)
    fun aClipCellsThumbnailIsTheWholeFrame() {
        val cell = VideoComposerView.VideoItem(VideoCompositionSettings.VideoPart(VideoSegment(clip())))

        // With a sample size of 3, 320 / 3 = 106.7 comes to 107 px and 240 / 3 gives 80.
        val thumbnail = cell.getThumbnailBitmap(64)!!

        // The whole 320 × 240 frame at a third (the sample size for 64 px), not a slice of it.
        assertEquals(listOf(107, 80), listOf(thumbnail.width, thumbnail.height))
    }
}
