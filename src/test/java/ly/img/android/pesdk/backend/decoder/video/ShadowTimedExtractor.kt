package ly.img.android.pesdk.backend.decoder.video

import android.media.MediaExtractor
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaExtractor

/**
 * Robolectric's extractor with sample times (one sample every 100 ms, each a key frame), which its own shadow
 * leaves out, and reading a sample leaves the buffer's position where it was, as the platform's does.
 */
@Implements(MediaExtractor::class)
class ShadowTimedExtractor : ShadowMediaExtractor() {
    /**
     * Number of samples advanced past; the sample time is derived from it.
     */
    private var read = 0L

    @Implementation
    override fun advance(): Boolean = super.advance().also { read++ }

    @Implementation
    override fun readSampleData(buffer: ByteBuffer, offset: Int): Int {
        val position = buffer.position()
        // The superclass moves the position past the bytes read; putting it back leaves them
        // readable from where the caller put them.
        return super.readSampleData(buffer, offset).also { buffer.position(position) }
    }

    @Implementation
    protected fun getSampleTime(): Long = read * 100_000

    @Implementation
    protected fun getSampleFlags(): Int = MediaExtractor.SAMPLE_FLAG_SYNC
}
