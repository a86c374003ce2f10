package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import editor.EditorBuilder
import java.io.File
import java.time.Duration
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.video.ShadowTimedExtractor
import ly.img.android.pesdk.backend.model.EditorSDKResult
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoEditorSaveSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tap
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import state.SettingsList
import video.export.VideoExporterTest

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTimedExtractor::class, VideoExporterTest.ShadowSurfaceCodec::class])
class VideoEditorExportTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun forgetCodecs() {
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
    }

    private fun await(condition: () -> Boolean) {
        var waited = 0
        while (!condition() && waited++ < 2000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /**
     * A trimmed clip, accepted in the video editor, is rendered (no fast trim) on the GL thread through the export
     * chain's RoxSaveOperation and RoxSaverVideo into the output file, which comes back to the caller in EditorSDKResult.
     */
    @Test(timeout = 60_000)
    fun acceptExportsTheTrimmedVideoAndHandsTheFileBack() {
        // A one second clip: ten video and ten sound samples of 100 bytes.
        val clip = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val source = DataSource.toDataSource(app, clip, null)
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240).apply {
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100)
            setInteger(MediaFormat.KEY_FRAME_RATE, 10)
        }, ByteArray(1000))
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), ByteArray(1000))
        ShadowMediaCodec.addDecoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(100, 100) { input, output -> output.put(input) })
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        val settings = SettingsList(ConfigMode.VESDK)
        settings[LoadSettings::class.java].source = clip
        settings[VideoEditorSaveSettings::class.java].allowFastTrim = false
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = Robolectric.buildActivity(VideoEditorActivity::class.java, EditorBuilder(caller, VideoEditorActivity::class.java).setSettingsList(settings).intent).setup().get()
        // The source's info is loaded, then the composition takes the clip (its load calls).
        await { editor.stateHandler[VideoCompositionSettings::class.java].parts.isNotEmpty() }
        editor.stateHandler[TrimSettings::class.java].apply {
            startTime = 300_000_000
            endTime = 800_000_000
        }

        editor.acceptButton.tap()
        await { editor.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val result = EditorSDKResult(shadowOf(editor).resultIntent)
        assertEquals(EditorSDKResult.d_2.EXPORT_DONE, result.status)
        assertEquals(clip, result.sourceUri)
        // The rendered export finished its file: the sound track in whole buffers of 8192 bytes (Robolectric's codec
        // reads no input surface, so no video sample).
        val length = File(result.resultUri!!.path!!).length()
        assertTrue("$length", length > 0 && length % 8192 == 0L)
    }
}
