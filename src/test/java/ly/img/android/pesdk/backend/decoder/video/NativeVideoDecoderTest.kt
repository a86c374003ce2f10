package ly.img.android.pesdk.backend.decoder.video

import android.media.MediaCodec
import android.media.MediaFormat
import android.net.Uri
import ly.img.android.pesdk.backend.decoder.DecoderSupportStatus
import ly.img.android.pesdk.backend.decoder.VideoSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NativeVideoDecoderTest {
    @Test
    fun readsTheVideoTrackSamplesUpToTheEndOfStream() {
        val context = RuntimeEnvironment.getApplication()
        val uri = Uri.fromFile(File(context.cacheDir, "samples.mp4"))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 64, 48).apply {
            // KEY_MAX_INPUT_SIZE 16 sets the sample buffer's capacity, so the 40 bytes take
            // several pulls.
            setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16)
        }
        // The bytes are 0 to 39, so the first byte of each pull equals the count read before it.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(context, uri, null), format, ByteArray(40) { it.toByte() })

        val decoder = NativeVideoDecoder(VideoSource.create(uri))
        assertEquals(DecoderSupportStatus.CONTAINER_SUPPORTED, decoder.supportStatus)
        assertEquals(MediaFormat.MIMETYPE_VIDEO_AVC, decoder.streamingFormat().getString(MediaFormat.KEY_MIME))
        val buffer = decoder.createSampleBuffer()
        assertEquals(16, buffer.capacity())

        val info = MediaCodec.BufferInfo()
        var read = 0
        do {
            // Cleared each time so every pull writes from position 0.
            buffer.clear()
            decoder.pullNextSampleData(buffer, info)
            if (info.size > 0) assertEquals(read.toByte(), buffer.get(0))
            read += info.size
        } while (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0)
        assertEquals(40, read)
        // The pull that carries the end-of-stream flag carries no data.
        assertTrue(info.size == 0)
        decoder.release()
    }
}
