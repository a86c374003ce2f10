package ly.img.android.pesdk.utils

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
    private var initialized = false
    private var held: T? = null

    @Suppress("UNCHECKED_CAST")
    val value: T
        get() = synchronized(this) {
            if (initialized && shouldReset?.invoke(held as T) == true) reset()
            if (!initialized) {
                held = initializer()
                initialized = true
            }
            held as T
        }

    val isInitialized: Boolean get() = synchronized(this) { initialized }

    fun reset() = destroy(onDestroy ?: {})

    fun release() = reset()

    /** Forgets the held value, if there is one, after handing it to [block]. */
    @Suppress("UNCHECKED_CAST")
    fun destroy(block: (T) -> Unit) {
        val old: T
        synchronized(this) {
            if (!initialized) return
            old = held as T
            held = null
            initialized = false
        }
        block(old)
    }

    /** Hands the held value, if there is one, to [block] while no other thread makes or forgets it. */
    @Suppress("UNCHECKED_CAST")
    fun tryLockAndUseIfInitialized(block: (T) -> Unit) = synchronized(this) {
        if (initialized) block(held as T)
    }

    companion object {
        @JvmStatic
        fun release(value: LazyValue<*>) = value.reset()

        @JvmStatic
        fun destroy(value: LazyValue<*>) = value.reset()
    }
}
