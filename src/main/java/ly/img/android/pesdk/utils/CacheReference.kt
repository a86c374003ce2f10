package ly.img.android.pesdk.utils

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write as writeLocked

/** One cached value, made on demand and handed to [valueReleaseAction] when it is dropped. */
class CacheReference<T>(private val valueReleaseAction: ((T) -> Unit)? = null) {
    private val lock = ReentrantReadWriteLock()
    private var value: T? = null

    /**
     * create runs while the write lock is held, so two threads never both create a value.
     */
    fun getOrCreate(create: () -> T): T = lock.writeLocked { value ?: create().also { value = it } }

    /** A cached array of [size] items: the held one if it has that size, else a new one. */
    @Suppress("UNCHECKED_CAST")
    fun getValue(size: Int): T = lock.writeLocked {
        val held = value
        // A size mismatch hands the old array to the release action and keeps the new one instead.
        if (held is ShortArray && held.size == size) held else (ShortArray(size) as T).also { replace(it) }
    }

    /** Runs [block] on the held value while no one else uses it. */
    fun write(block: (T?) -> Unit) = lock.writeLocked { block(value) }

    fun release() = lock.writeLocked { replace(null) }

    private fun replace(newValue: T?) {
        val old = value
        value = newValue
        // The identity check means setting the held value again does not release it.
        if (old != null && old !== newValue) valueReleaseAction?.invoke(old)
    }
}
