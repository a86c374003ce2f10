package ly.img.android.pesdk.utils

import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import ly.img.android.pesdk.backend.decoder.AudioSource
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import kotlin.concurrent.thread
import kotlin.math.min

/**
 * The sound track of [audioSource] as 16 bit PCM. The track is decoded once, on the first read, or
 * at once on a worker thread when [autoPreBuffer] is set; raw PCM tracks are copied as they are.
 * Reads convert it to the asked rate and channel count.
 */
class AudioPcm(val audioSource: AudioSource, autoPreBuffer: Boolean) : PcmDataSource {
    private class Track(val samples: ShortArray, val sampleRate: Int, val channelCount: Int)

    /**
     * Kotlin's lazy is synchronized by default: the pre-buffer thread and a first read decode only
     * once, and a read made meanwhile waits.
     */
    private val track = lazy { decode() }

    init {
        // The value is thrown away here; reading it only forces the decode ahead of time.
        if (autoPreBuffer) thread(name = "AudioPcm pre-buffer") { track.value }
    }

    /** How much of the [bufferSize] frames from [index] on can be read now: 1 once the track is decoded. */
    fun getFillRate(bufferSize: Long, index: Long, sampleRate: Int): Float = if (track.isInitialized()) 1f else 0f

    override fun readData(buffer: ShortArray, index: Long, sampleRate: Int, channelCount: Int): Long {
        val track = track.value
        val frames = buffer.size / channelCount
        for (frame in 0 until frames) {
            // Rounds down to the nearest source frame. Reading at 48000 from a 44100 track, frame
            // 480 maps to 480 * 44100 / 48000 = 441.
            val sourceFrame = (index + frame) * track.sampleRate / sampleRate
            for (channel in 0 until channelCount) {
                // Channels past the source's count repeat its last channel, so a mono track fills
                // both sides of a stereo buffer.
                val sourceIndex = sourceFrame * track.channelCount + min(channel, track.channelCount - 1)
                // Frames before 0 or past the end of the track are written as silence.
                buffer[frame * channelCount + channel] =
                    if (index + frame >= 0 && sourceIndex < track.samples.size) track.samples[sourceIndex.toInt()] else 0
            }
        }
        // Returns the next index even when the frames were silence, so callers can keep reading
        // past the end.
        return index + frames
    }

    override fun release() {}

    override fun close() = release()

    private fun decode(): Track {
        val info = audioSource.fetchFormatInfo()
        val extractor = audioSource.createMediaExtractor()
        // With no format or extractor the track is empty, and every read gives silence.
        if (info == null || extractor == null) return Track(ShortArray(0), 44100, 1)
        val bytes = ByteArrayOutputStream()
        try {
            if (info.mimeType == MediaFormat.MIMETYPE_AUDIO_RAW) copySamples(extractor, bytes) else decodeSamples(extractor, info.native, bytes)
        } finally {
            // Released in finally, so a failing decode does not leak the extractor.
            extractor.release()
        }
        // Two bytes make a sample in PCM_BYTE_ORDER; an odd trailing byte is left out by the short
        // view.
        val shorts = ByteBuffer.wrap(bytes.toByteArray()).order(AudioSource.PCM_BYTE_ORDER).asShortBuffer()
        // At least one channel, so the last channel index used in readData is never below 0.
        return Track(ShortArray(shorts.remaining()).also { shorts.get(it) }, info.sampleRate, info.channelCount.coerceAtLeast(1))
    }

    private fun copySamples(extractor: MediaExtractor, out: ByteArrayOutputStream) {
        val buffer = ByteBuffer.allocate(64 * 1024)
        while (true) {
            // Clearing lets each sample be written from offset 0; size is then the count of valid
            // bytes.
            buffer.clear()
            val size = extractor.readSampleData(buffer, 0)
            if (size < 0) return
            out.write(buffer.array(), 0, size)
            extractor.advance()
        }
    }

    private fun decodeSamples(extractor: MediaExtractor, format: MediaFormat, out: ByteArrayOutputStream) {
        val codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME)!!)
        try {
            codec.configure(format, null, null, 0)
            codec.start()
            val info = MediaCodec.BufferInfo()
            var inputDone = false
            while (true) {
                if (!inputDone) {
                    // Each pass feeds at most one input buffer and drains at most one output
                    // buffer. Neither side waits longer than TIMEOUT_US, so a full output cannot
                    // stall input.
                    val inIndex = codec.dequeueInputBuffer(TIMEOUT_US)
                    if (inIndex >= 0) {
                        val size = extractor.readSampleData(codec.getInputBuffer(inIndex)!!, 0)
                        if (size < 0) {
                            // An empty buffer with the end flag marks the end of input. Output is
                            // still drained until the codec passes the flag back.
                            codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                            inputDone = true
                        } else {
                            codec.queueInputBuffer(inIndex, 0, size, extractor.sampleTime, 0)
                            extractor.advance()
                        }
                    }
                }
                // Negative indexes (try again, format or buffers changed) are skipped, and the
                // loop simply polls again.
                val outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US)
                if (outIndex >= 0) {
                    val output = codec.getOutputBuffer(outIndex)!!
                    val chunk = ByteArray(info.size)
                    // Only info.offset up to offset + size holds valid data; the chunk's length
                    // bounds the read.
                    output.position(info.offset)
                    output.get(chunk)
                    out.write(chunk)
                    // The buffer goes back to the codec only after its bytes have been copied out.
                    codec.releaseOutputBuffer(outIndex, false)
                    if (info.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) return
                }
            }
        } finally {
            codec.release()
        }
    }

    companion object {
        /**
         * 10 ms per dequeue wait.
         */
        private const val TIMEOUT_US = 10_000L

        /** The frame at [timeInNano] at [sampleRate] frames a second. */
        @JvmStatic
        fun timeToIndex(timeInNano: Long, sampleRate: Int): Long = AudioUtils.TimeConverter.toIndex(timeInNano, sampleRate)
    }
}
