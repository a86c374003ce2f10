package ly.img.android.pesdk.utils

object AudioUtils {
    /** Time in nanoseconds ↔ index of the sample frame at a sample rate. */
    object TimeConverter {
        @JvmStatic
        fun toIndex(timeInNano: Long, sampleRate: Int): Long = timeInNano * sampleRate / 1_000_000_000L

        @JvmStatic
        fun toTime(index: Long, sampleRate: Int): Long = index * 1_000_000_000L / sampleRate
    }
}
