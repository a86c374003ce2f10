package video.export

import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer
import ly.img.android.pesdk.backend.decoder.VideoSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [VideoExporter2Test.ShadowTimedExtractor::class])
class VideoExporter2Test {
    /**
     * Robolectric's extractor with sample times (one sample every 100 ms, each a key frame), which its own shadow
     * leaves out, and reading a sample leaves the buffer's position where it was, as the platform's does.
     */
    @Implements(MediaExtractor::class)
    class ShadowTimedExtractor : ShadowMediaExtractor() {
        private var read = 0L

        @Implementation
        override fun advance(): Boolean = super.advance().also { read++ }

        @Implementation
        override fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
            val position = buffer.position()
            return super.readSampleData(buffer, offset).also { buffer.position(position) }
        }

        @Implementation
        protected fun getSampleTime(): Long = read * 100_000

        @Implementation
        protected fun getSampleFlags(): Int = MediaExtractor.SAMPLE_FLAG_SYNC
    }

    @After
    fun forgetCodecs() = ShadowMediaCodecList.reset()

    /**
     * A one-clip video export with fast trim: the clip's video and sound samples from the trim start to the trim
     * end are copied into the file, one frame a step, and the file is finished.
     */
    @Test(timeout = 20_000)
    fun aTrimmedClipIsCopiedIntoTheFileAndTheExportEnds() {
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()
            ).build()
        )
        val app = RuntimeEnvironment.getApplication()
        val clip = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val source = DataSource.toDataSource(app, clip, null)
        // One second: ten video and ten sound samples of 100 bytes (the shadow reads as much as the buffer takes).
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240).apply {
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100)
        }, ByteArray(1000))
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), ByteArray(1000))
        val output = File(app.cacheDir, "export.mp4")
        val exporter = VideoExporter2(
            VideoSource.create(clip), Uri.fromFile(output), 0, 320, 240, 30, 1_000_000, MediaFormat.MIMETYPE_VIDEO_AVC,
            300_000_000, 800_000_000, 1, true, false, false
        )
        val times = generateSequence { exporter.trimFast() }.takeWhile { it >= 0 }.toList()
        exporter.release()

        assertEquals((3..7).map { it * 100_000_000L }, times)
        // The samples at 0.3 to 0.8 s of both tracks: the one at the trim end closes each track.
        assertEquals(2 * 6 * 100L, output.length())
    }
}
