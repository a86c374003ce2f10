package parceling

import java.util.WeakHashMap
import java.util.concurrent.locks.ReentrantLock

/**
 * The last state class read from a parcel on each thread, so that a broken parcel series can name
 * the state that read too much or too little.
 */
object ParcelClassTracker {
    @JvmField
    val lock = ReentrantLock()

    /**
     * Weak keys let threads that have ended drop out. WeakHashMap is not thread-safe, so hold lock
     * while reading or writing.
     */
    @JvmField
    val lastClassByThread = WeakHashMap<Thread, Class<*>>()
}
