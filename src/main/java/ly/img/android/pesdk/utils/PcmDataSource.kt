package ly.img.android.pesdk.utils

import java.io.Closeable

/** A source of 16 bit PCM sound, read frame by frame (a frame holds one sample per channel). */
interface PcmDataSource : Closeable {
    /**
     * Fills [buffer] with interleaved frames from frame [index] on, at [sampleRate] frames a second and
     * [channelCount] channels; returns the index of the frame after the last one written.
     */
    fun readData(buffer: ShortArray, index: Long, sampleRate: Int, channelCount: Int): Long

    /**
     * AudioPcm's release does nothing, and its close calls release.
     */
    fun release()
}
