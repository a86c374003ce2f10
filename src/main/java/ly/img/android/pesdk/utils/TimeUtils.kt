package ly.img.android.pesdk.utils

import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong

/** Durations as the editor shows them in its messages. */
object TimeUtils {
    /** [duration] (in [unit]) as minutes and seconds, rounded to the nearest second: "0:03". */
    @JvmStatic
    fun formatDurationRounded(duration: Long, unit: TimeUnit): String {
        // Rounds half up: 2.5 s shows as 0:03, and 59.6 s as 1:00.
        val seconds = (unit.toNanos(duration) / 1_000_000_000.0).roundToLong()
        // Minutes are not capped: 3725 s gives "62:05". Locale.ROOT keeps the digits ASCII.
        return String.format(Locale.ROOT, "%d:%02d", seconds / 60, seconds % 60)
    }
}
