package ly.img.android.pesdk.backend.decoder

import android.media.MediaFormat
import android.net.Uri
import java.io.File
import ly.img.android.pesdk.backend.decoder.video.ShadowTimedExtractor
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import model.VideoSegment
import org.junit.After
import org.junit.Assert.assertEquals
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
class VideoThumbnailDecoderTest {
    @After
    fun forgetCodecs() = ShadowMediaCodec.clearCodecs()

    /**
     * A clip cell of the composition list asks its video's thumbnail source for the whole frame (no slice), as the
     * cell's holder does on its worker thread: the frame is decoded through the thumbnail generator.
     */
    @Test(timeout = 20_000)
    fun aClipCellsThumbnailIsTheWholeFrame() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4"))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, 2_000_000)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(200))
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(10, 10) { input, output -> output.put(input) })
        val cell = VideoComposerView.VideoItem(VideoCompositionSettings.VideoPart(VideoSegment(uri)))

        val thumbnail = cell.getThumbnailBitmap(64)!!

        // The whole 320 × 240 frame at a third (the sample size for 64 px), not a slice of it.
        assertEquals(listOf(107, 80), listOf(thumbnail.width, thumbnail.height))
    }
}
