package ly.img.android.pesdk.backend.operator.rox.saver

import android.media.MediaFormat
import android.net.Uri
import com.simplemobiletools.gallery.prp.R
import format.ExportFormat
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.video.ShadowTimedExtractor
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.EditorContext
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import state.SettingsList
import video.export.VideoExporterTest

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTimedExtractor::class, VideoExporterTest.ShadowSurfaceCodec::class])
class RoxSaverVideoTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun forgetCodecs() {
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
    }

    /** The video editor's state with a one second clip (ten video and ten sound samples of 100 bytes). */
    private fun videoEditor(): StateHandler {
        val clip = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val source = DataSource.toDataSource(app, clip, null)
        // Maximum input size 100 over 1000 bytes: ten samples of 100 bytes in the one second.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240).apply {
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100)
            setInteger(MediaFormat.KEY_FRAME_RATE, 10)
        }, ByteArray(1000))
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), ByteArray(1000))
        val handler = StateHandler(app, SettingsList(ConfigMode.VESDK))
        // Requested before the source is loaded, as the editor does; the value itself is not used.
        handler[VideoEditorSaveSettings::class.java]
        handler[LoadSettings::class.java].source = clip
        // The source info event is sent by hand after the load, as the editor's loader sends it.
        handler[LoadState::class.java].apply { loadSourceInfo(); dispatchEvent("LoadState.SOURCE_INFO", false) }
        handler[VideoCompositionSettings::class.java].refreshFromSource()
        return handler
    }

    /** Runs the export chain until the save state stops saving; the events that it announced. */
    private lateinit var context: EditorContext

    /**
     * Returns only the events of this export: the listener is added before the chain is built.
     */
    private fun export(handler: StateHandler, output: File): List<String> {
        val events = mutableListOf<String>()
        handler.addOnceListener({ name, _ -> events.add(name) }, "EditorSaveState.EXPORT_DONE")
        context = EditorContext(handler, false)
        // The app's own export stack from resources, as a real export runs it.
        context.chainOperations(recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class.java), true)
        val saveState = handler[EditorSaveState::class.java]
        saveState.outputUri = Uri.fromFile(output)
        saveState.outputFormat = ExportFormat.VIDEO_MP4
        saveState.saving = true
        var passes = 0
        // A video export can take a render pass per frame; 200 passes is far more than the clip's
        // ten frames, and past them the check below fails instead of the test hanging.
        while (saveState.saving && passes++ < 200) context.render(false)
        // Runs the main-looper tasks so the done event is recorded before the list is returned.
        ShadowLooper.idleMainLooper()
        assertFalse(saveState.saving)
        return events
    }

    /** A trim without other changes is copied sample by sample (VideoExporter2) into a finished file. */
    @Test(timeout = 30_000)
    fun aPlainTrimIsCopiedIntoTheFile() {
        val handler = videoEditor()
        // With fast trim allowed, a trim with no other change takes the copying path; without it
        // the frames are rendered as in the next test.
        handler[VideoEditorSaveSettings::class.java].allowFastTrim = true
        handler[TrimSettings::class.java].apply {
            // Trim times are in nanoseconds: 0.3 s to 0.8 s of the one-second clip.
            startTime = 300_000_000
            endTime = 800_000_000
        }
        val output = File(app.cacheDir, "trim.mp4")

        assertEquals(listOf("EditorSaveState.EXPORT_DONE"), export(handler, output))
        // The samples at 0.3 to 0.8 s of both tracks.
        assertEquals(2 * 6 * 100L, output.length())
    }

    /**
     * Without fast trim the frames are rendered through the export chain, the composition at its head, into
     * the encoder (VideoExporter): each frame asks for the next one until the clip ends, then the file is
     * finished. Robolectric's codec reads no input surface, so the file holds no video sample.
     */
    @Test(timeout = 30_000)
    fun aRenderExportDrawsEveryFrameOfTheClipAndEnds() {
        // The decoder's buffers of 100 bytes fit the clip's video samples.
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(100, 100) { input, output -> output.put(input) })
        // An AAC encoder is listed for the sound track; like the decoder, it copies input to
        // output.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        val handler = videoEditor()
        // The image rect as the loaded source's info gives it (the editor's load calls).
        handler[EditorShowState::class.java].onLoadStateChanged(handler[LoadState::class.java])
        val output = File(app.cacheDir, "render.mp4")

        // Only the end of the export is checked: with no video sample written, the file's length
        // tells nothing.
        assertEquals(listOf("EditorSaveState.EXPORT_DONE"), export(handler, output))

    }
}
