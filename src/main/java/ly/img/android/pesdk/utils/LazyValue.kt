package ly.img.android.pesdk.utils

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.reflect.KProperty

/**
 * A value made by [initializer] when it is first read. [reset] (or [shouldReset] answering true for the
 * held value) hands the held value to [destroy] and lets the next read make a new one.
 */
class LazyValue<T>(
    private val shouldReset: ((T) -> Boolean)? = null,
    destroy: ((T) -> Unit)? = null,
    private val initializer: () -> T
) {
    private val onDestroy = destroy

    /** The value made by [valueBuilder], handed to [valueRecycler] when it is dropped. */
    constructor(valueBuilder: () -> T, valueRecycler: (T) -> Unit) : this(null, valueRecycler, valueBuilder)

    /** How many users share the value (counted by them). */
    val referenceCount = AtomicInteger()

    /** Held by users while they replace the value. */
    val lock = ReentrantReadWriteLock()
    private var initialized = false
    private var held: T? = null

    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = synchronized(this) {
            // shouldReset is asked on every read. A true answer destroys the value, and the same
            // read makes a new one.
            if (initialized && shouldReset?.invoke(held as T) == true) reset()
            if (!initialized) {
                // The initializer runs inside the monitor, so concurrent readers wait and one
                // value is made.
                held = initializer()
                initialized = true
            }
            held as T
        }

    val isInitialized: Boolean get() = synchronized(this) { initialized }

    /**
     * With no destroy action, the value is just forgotten.
     */
    fun reset() = destroy(onDestroy ?: {})

    fun release() = reset()

    /** Forgets the held value, if there is one, after handing it to [block]. */
    @Suppress("UNCHECKED_CAST")
    fun destroy(block: (T) -> Unit) {
        val old: T
        // Only the fields change under the monitor. block runs outside it, so a slow destroy does
        // not hold up readers, and a read meanwhile makes a fresh value.
        synchronized(this) {
            if (!initialized) return
            old = held as T
            held = null
            initialized = false
        }
        block(old)
    }

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = value

    /** Drops the held value (to the destroy action) and holds [newValue] instead, or nothing for null. */
    fun replaceValue(newValue: T?) {
        // A null newValue leaves nothing held, so the next read calls the initializer.
        reset()
        if (newValue != null) synchronized(this) {
            held = newValue
            initialized = true
        }
    }

    /** Hands the held value, if there is one, to [block] while no other thread makes or forgets it. */
    @Suppress("UNCHECKED_CAST")
    fun tryLockAndUseIfInitialized(block: (T) -> Unit) = synchronized(this) {
        // block runs inside the monitor, so reads on other threads wait until it returns.
        if (initialized) block(held as T)
    }

    companion object {
        @JvmStatic
        fun release(value: LazyValue<*>) = value.reset()

        @JvmStatic
        fun destroy(value: LazyValue<*>) = value.reset()
    }
}
