package ly.img.android.pesdk.backend.decoder

import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import model.ImageSize
import model.VideoSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoSourceTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun aVideoFileReportsDurationSizeAndRateFromItsTrack() {
        val uri = Uri.fromFile(File(context.cacheDir, "clip.mp4"))
        val dataSource = DataSource.toDataSource(context, uri, null)
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 640, 360).apply {
            // KEY_DURATION is in microseconds: 2 500 000 µs is 2.5 s, which comes back as 2 500
            // 000 000 ns.
            setLong(MediaFormat.KEY_DURATION, 2_500_000)
            setInteger(MediaFormat.KEY_FRAME_RATE, 25)
            // A rotation of 90 swaps width and height in rotatedSize but leaves size as stored.
            setInteger(MediaFormat.KEY_ROTATION, 90)
        }
        // The audio track is added first, so the video track is index 1; the source has to pick
        // the track by its type, not take track 0.
        ShadowMediaExtractor.addTrack(dataSource, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2), ByteArray(8))
        ShadowMediaExtractor.addTrack(dataSource, format, ByteArray(8))
        // The bitrate comes from the metadata retriever, not from the extractor's track format.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(context, uri), MediaMetadataRetriever.METADATA_KEY_BITRATE, "800000")

        val source = VideoSegment(uri).videoSource
        val info = source.fetchFormatInfo()!!
        assertEquals(2_500_000_000L, info.durationInNano)
        assertEquals(ImageSize(640, 360, 0), info.size)
        assertEquals(ImageSize(360, 640, 0), info.rotatedSize)
        assertEquals(25.0, info.frameRate, 0.0)
        assertEquals(800000, source.fetchBitrate())
        assertEquals(1, source.createMediaExtractor()!!.sampleTrackIndex)
        // At 25 fps one frame lasts 1/25 s, which is 40 000 000 ns.
        assertEquals(40_000_000L, VideoSource.framesDurationInNano(1, info.frameRate))
        // 2.5 s less 20 ms is 2.48 s, and 2.48 × 25 = 62 frames.
        assertEquals(62, VideoSource.durationInNanoToFrame(info.durationInNano - 20_000_000L, info.frameRate))

        // A missing file gives null format info and a bitrate of 0, not an exception.
        val missing = VideoSource.create(Uri.fromFile(File(context.cacheDir, "missing.mp4")))
        assertNull(missing.fetchFormatInfo())
        assertEquals(0, missing.fetchBitrate())
    }
}
