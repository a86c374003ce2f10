package ly.img.android.pesdk.backend.operator.rox

import android.media.MediaFormat
import android.net.Uri
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.ShadowTimedExtractor
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import model.VideoSegment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTimedExtractor::class])
class RoxVideoCompositionOperationTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Nanoseconds in a second, the unit of the editor's times. The test's local clip is also named
     * second, hence this.second there.
     */
    private val second = 1_000_000_000L

    private fun clip(name: String, seconds: Int): Uri {
        val uri = Uri.fromFile(File(context.cacheDir, name))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        // MediaFormat durations are in microseconds: 3 s is 3_000_000.
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000L)
        // Samples of ten bytes: seconds * 100 bytes at a sample every 100 ms is ten samples a
        // second, 30 for the 3 s clip.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10)
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30)
        // A sample every 100 ms (ShadowTimedExtractor).
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(seconds * 100))
        return uri
    }

    @After
    fun forgetCodecs() {
        // Codecs added in a test stay in the shadows' lists, so they are cleared for the next test
        // to start without them.
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
    }

    /**
     * The preview at 4 s of a 3 s clip followed by a 2 s one: the operation opens the second clip and has its frame
     * at 1 s decoded (Robolectric's codec hands each sample on as its frame; the frame is drawn into the decoder's
     * surface, which no GL stand-in reads), and tells that the video is ready.
     */
    @Test(timeout = 20_000)
    fun thePreviewTakesTheFrameOfTheClipAtThePlaybackTime() {
        // The decoder is made by its type (no decoder is listed); the export tests' encoder is listed.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(10, 10) { input, output -> output.put(input) })
        // Buffers of ten bytes fit the clips' samples; the codec copies each input to its output.
        val handler = StateHandler(context, SettingsList(ConfigMode.VESDK))
        // The video editor's save settings (the frame rate: the source's).
        handler[VideoEditorSaveSettings::class.java]
        handler[LoadSettings::class.java].source = clip("a.mp4", 3)
        handler[LoadState::class.java].loadSourceInfo()
        val composition = handler[VideoCompositionSettings::class.java]
        // Builds the composition's first part from the loaded 3 s clip; b.mp4 is appended after
        // it.
        composition.refreshFromSource()
        val second = clip("b.mp4", 2)
        composition.parts.add(VideoCompositionSettings.VideoPart(VideoSegment(VideoSource.create(second))).also { it.settings = composition })
        // Recomputes the parts' start times: b.mp4 starts at 3 s, so 4 s lies 1 s into it.
        composition.updateStartTime(true)
        val videoState = handler[VideoState::class.java]
        videoState.autoTrim = false
        // With playback stopped, the presentation time stays at the requested 4 s for the check
        // below.
        videoState.stopPlayback()
        videoState.seekTime.requestTime(4 * this.second)
        val events = mutableListOf<String>()
        handler.addOnceListener({ name, _ -> events.add(name) }, "VideoState.VIDEO_READY")

        val editor = EditorContext(handler, false)
        editor.chainOperations(arrayOf(RoxVideoCompositionOperation::class.java), false)
        val operation = editor.operations[RoxVideoCompositionOperation::class.java] as RoxVideoCompositionOperation
        editor.render(true)
        // The frame is decoded off this thread; the loop waits for it, bounded by the test's
        // timeout, and the second render takes it up.
        while (!operation.currentPart.ready) Thread.sleep(10)
        editor.render(true)

        assertEquals(VideoSource.create(second), operation.currentPart.decoder?.source)
        // 4 s in the composition less b.mp4's start at 3 s.
        assertEquals(1 * this.second, operation.currentPart.presentationTime)
        assertEquals(4 * this.second, videoState.presentationTime)
        assertEquals(listOf("VideoState.VIDEO_READY"), events)
    }
}
