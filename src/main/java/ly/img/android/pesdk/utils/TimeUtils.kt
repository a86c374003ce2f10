package ly.img.android.pesdk.utils

import java.util.Locale
import java.util.concurrent.TimeUnit

object TimeUtils {
    /** [duration] in [unit] as minutes and seconds (m:ss), rounded to the nearest second. */
    @JvmStatic
    fun formatDurationRounded(duration: Long, unit: TimeUnit): String {
        val seconds = (unit.toMillis(duration) + 500L) / 1000L
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60L, seconds % 60L)
    }
}
