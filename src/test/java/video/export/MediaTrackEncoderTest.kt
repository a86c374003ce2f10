package video.export

import android.media.MediaFormat
import android.media.MediaMuxer
import android.net.Uri
import audio.AudioEncoderConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaCodec
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaTrackEncoderTest {
    @After
    fun forgetCodecs() = ShadowMediaCodec.clearCodecs()

    /** The export's sound track: fed to the trim end, drained to its end of stream, muxed, and the muxer finished. */
    @Test(timeout = 30_000)
    fun theSoundTrackIsEncodedToItsEndAndTheMuxerFinishes() {
        // Robolectric's codec hands each input buffer on as it is (8192 bytes: 2048 stereo frames).
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        val context = RuntimeEnvironment.getApplication()
        val handler = StateHandler(context, state.SettingsList(ConfigMode.VESDK))
        val file = File(context.cacheDir, "export.mp4")
        val muxer = MuxerWrapper(Uri.fromFile(file), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2)
        val encoder = MediaTrackEncoder(handler, muxer, AudioEncoderConfig(format), 0L, 100_000_000L)

        encoder.start2()
        encoder.feedInput(100_000_000L)
        encoder.end()
        // The drain loop stops at the first empty poll once a release is asked for, so the test asks
        // for it after the track's end of stream has come out of the codec.
        while (!encoder.outputDone) Thread.sleep(1)
        encoder.startRelease()
        muxer.finish()

        assertTrue(muxer.muxerStarted)
        // 0.1 s at 44.1 kHz takes three buffers; the third carries the end of stream.
        assertEquals(3 * 8192L, file.length())
    }
}
