package video.export

import android.media.MediaFormat
import android.media.MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
import android.net.Uri
import java.io.File
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.ShadowTimedExtractor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowTimedExtractor::class])
class VideoExporter2Test {
    @After
    fun forgetCodecs() = ShadowMediaCodecList.reset()

    /**
     * A one-clip video export with fast trim: the clip's video and sound samples from the trim start to the trim
     * end are copied into the file, one frame a step, and the file is finished.
     */
    @Test(timeout = 20_000)
    fun aTrimmedClipIsCopiedIntoTheFileAndTheExportEnds() {
        val app = RuntimeEnvironment.getApplication()
        val clip = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val source = DataSource.toDataSource(app, clip, null)
        // One second: ten video and ten sound samples of 100 bytes (the shadow reads as much as the buffer takes).
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240).apply {
            setLong(MediaFormat.KEY_DURATION, 1_000_000)
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 100)
        }, ByteArray(1000))
        // The sound track gets the same 1000 bytes, so it has ten 100-byte samples too.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), ByteArray(1000))
        val output = File(app.cacheDir, "export.mp4")
        // The trim runs from 300,000,000 ns to 800,000,000 ns, that is, 0.3 s to 0.8 s.
        val exporter = VideoExporter2(
            VideoSource.create(clip), Uri.fromFile(output), 0, 320, 240, 30, 1_000_000, MediaFormat.MIMETYPE_VIDEO_AVC,
            300_000_000, 800_000_000, 1, true, false, false
        )
        // Each step returns the time of the sample it copied, and a negative time once the export
        // is done.
        val times = generateSequence { exporter.trimFast() }.takeWhile { it >= 0 }.toList()
        exporter.release()

        // The steps report 0.3 to 0.7 s. The 0.8 s sample is written, but no step reports its
        // time.
        assertEquals((3..7).map { it * 100_000_000L }, times)
        // The samples at 0.3 to 0.8 s of both tracks: the one at the trim end closes each track.
        assertEquals(2 * 6 * 100L, output.length())
    }

    /** A file whose muxer never started can't be finished: that is told, not passed over as a finished file. */
    @Test(timeout = 20_000, expected = IllegalStateException::class)
    fun aFileThatCannotBeFinishedFails() {
        val app = RuntimeEnvironment.getApplication()
        // No track was ever added, so the muxer never started.
        MuxerWrapper(Uri.fromFile(File(app.cacheDir, "unfinished.mp4")), MUXER_OUTPUT_MPEG_4).finish()
    }
}
