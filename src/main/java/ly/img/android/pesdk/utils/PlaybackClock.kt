package ly.img.android.pesdk.utils

import android.os.SystemClock
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

/**
 * The play position of a video, in nanoseconds. While running it moves on with the device clock
 * from [anchorNano], the position at the device time [offsetNano]; paused, it stays at
 * [anchorNano] - [offsetNano]. The position is kept within the range set by [setRange].
 */
class PlaybackClock {
    val lock = ReentrantReadWriteLock()

    @Volatile
    var running = false

    /**
     * Read and written under lock; currentTime combines both.
     */
    var anchorNano = 0L
        private set
    var offsetNano = 0L
        private set

    private var rangeStart = 0L
    /**
     * A negative end means no upper bound.
     */
    private var rangeEnd = -1L

    /** The range from [start] to [end]; a negative end leaves it open. */
    fun setRange(start: Long, end: Long) = lock.write {
        rangeStart = start
        rangeEnd = end
    }

    /**
     * Does not change running: a running clock goes on from the new position.
     */
    fun setPosition(position: Long) = if (running) resume(position) else pause(position)

    fun resume(position: Long) = lock.write {
        anchorNano = position
        // Leaves running as it is; callers set it themselves.
        offsetNano = SystemClock.elapsedRealtimeNanos()
    }

    fun pause(position: Long) = lock.write {
        running = false
        anchorNano = position
        // An offset of 0 makes the paused formula give anchorNano itself.
        offsetNano = 0L
    }

    fun currentTime(): Long = lock.read {
        // Resumed at 2 s when the device clock read 100 s; at 101.5 s this gives 2 + 101.5 - 100 =
        // 3.5 s.
        val position = if (running) anchorNano + SystemClock.elapsedRealtimeNanos() - offsetNano else anchorNano - offsetNano
        // maxOf keeps coerceIn from throwing when end lies before start; the position then stays
        // at start.
        if (rangeEnd >= 0) position.coerceIn(rangeStart, maxOf(rangeStart, rangeEnd)) else position.coerceAtLeast(rangeStart)
    }
}
