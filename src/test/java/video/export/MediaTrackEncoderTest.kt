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
import java.util.concurrent.CyclicBarrier
import kotlin.concurrent.thread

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
        // The trim ends at 0.1 s. That is 4410 stereo frames: two 2048-frame buffers and part of a
        // third.
        val encoder = MediaTrackEncoder(handler, muxer, AudioEncoderConfig(format), 0L, 100_000_000L)

        encoder.start2()
        // Input is fed up to the trim end.
        encoder.feedInput(100_000_000L)
        encoder.end()
        // The drain loop stops at the first empty poll once a release is asked for, so the test asks
        // for it after the track's end of stream has come out of the codec.
        while (!encoder.outputDone) Thread.sleep(1)
        encoder.startRelease()
        // The muxer is finished only after the encoder's release has been asked for.
        muxer.finish()

        assertTrue(muxer.muxerStarted)
        // 0.1 s at 44.1 kHz takes three buffers; the third carries the end of stream.
        assertEquals(3 * 8192L, file.length())
    }

    /** Two tracks' drain threads hand in their formats at the same moment: the muxer counts both and starts. */
    @Test(timeout = 30_000)
    fun theMuxerStartsWhenTwoTracksAddTheirFormatsAtOnce() {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_AUDIO_AAC, ShadowMediaCodec.CodecConfig(8192, 8192) { input, output -> output.put(input) })
        val context = RuntimeEnvironment.getApplication()
        val handler = StateHandler(context, state.SettingsList(ConfigMode.VESDK))
        val format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2)
        // A lost count leaves the muxer unstarted, and each track's drain waits for it for ever; one try in ten lost it.
        repeat(50) { i ->
            val muxer = MuxerWrapper(Uri.fromFile(File(context.cacheDir, "tracks$i.mp4")), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            val encoders = List(2) { MediaTrackEncoder(handler, muxer, AudioEncoderConfig(format), 0L, 100_000_000L) }
            // The barrier lets both threads go at once, so the two addTrack calls overlap.
            val barrier = CyclicBarrier(2)
            encoders.map { thread { barrier.await(); muxer.addTrack(format) } }.forEach { it.join() }

            assertTrue(muxer.muxerStarted)
            // Each round's codecs are freed before its muxer is finished.
            encoders.forEach { it.codec.mediaCodec.release() }
            muxer.finish()
        }
    }
}
