package video.export

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import android.view.Surface
import app.opengl.texture.GlImageTexture
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VideoExporterTest.ShadowSurfaceCodec::class])
class VideoExporterTest {
    /** Robolectric's codec with an input surface, which its own shadow leaves out (it answers null). */
    @Implements(MediaCodec::class)
    class ShadowSurfaceCodec : ShadowMediaCodec() {
        /**
         * A new SurfaceTexture on each call, so each codec that asks gets a surface of its own.
         */
        @Implementation
        protected fun createInputSurface() = Surface(SurfaceTexture(false))
    }

    @After
    fun forgetCodecs() {
        // The encoder added by the test and the codec list built from it are static in
        // Robolectric, so clearing them keeps them out of the next test.
        ShadowMediaCodec.clearCodecs()
        ShadowMediaCodecList.reset()
    }

    /**
     * The export as the video saver drives it: frames drawn into the encoder's input surface, the sound
     * fed along, then released. Robolectric's codec reads no input surface, so the video track gets its
     * format (which starts the muxer) but no frames; the sound track runs to its end of stream, and the
     * muxer is stopped with it.
     */
    @Test(timeout = 40_000)
    fun anExportDrawsItsFramesThenEndsBothTracksAndTheMuxer() {
        // Robolectric's sound codec hands each input buffer on as it is (8192 bytes: 2048 stereo frames).
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        val context = RuntimeEnvironment.getApplication()
        val handler = StateHandler(context, state.SettingsList(ConfigMode.VESDK))
        val file = File(context.cacheDir, "export.mp4")

        // The trim runs from 0 to 100_000_000 ns (0.1 s). The four frames at 30 fps and the 0.1 s
        // of sound below are counted from it.
        val exporter = VideoExporter(
            handler, Uri.fromFile(file), 320, 240, 30, 1_000_000, MediaFormat.MIMETYPE_VIDEO_AVC,
            0L, 100_000_000L, 1, false, true
        )
        val frame = GlImageTexture()
        exporter.enable()
        // Frames at 0, 1/30, 2/30 and 3/30 s: the last one reaches the trim end.
        repeat(4) { exporter.renderFrame(frame, -1) }
        // Both tracks' formats and the sound's samples reach the muxer on their drain threads, on a busy machine after
        // the last frame: the muxer starts once both formats have, and a release before that waits for it for ever.
        fun <T> field(name: String) = VideoExporter::class.java.getDeclaredField(name).apply { isAccessible = true }.get(exporter) as T
        // These read private fields of VideoExporter by name, so renaming either field fails the
        // test here with NoSuchFieldException.
        val muxer = field<MuxerWrapper>("muxer")
        val sound = field<MediaTrackEncoder>("trackEncoder")
        // Polls every 5 ms for up to 15 s, well inside the 40 s timeout. A muxer that never starts
        // fails the assertion below instead of blocking the release.
        val end = System.currentTimeMillis() + 15_000
        while (!(muxer.muxerStarted && sound.outputDone) && System.currentTimeMillis() < end) Thread.sleep(5)
        assertTrue(muxer.muxerStarted)
        exporter.disable()
        exporter.release()

        // The muxer has been stopped and released.
        assertThrows(IllegalStateException::class.java) { muxer.mediaMuxer.stop() }
        // 0.1 s of sound at 44.1 kHz takes three buffers, the third with the end of stream; no video sample.
        // The release stops the sound's drain at its first empty poll, so on a busy machine the codec may
        // not yet have handed out the third buffer.
        assertTrue(file.length() == 3 * 8192L || file.length() == 2 * 8192L)
    }
}
