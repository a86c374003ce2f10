package backend.opengl.geometry

import java.util.ArrayDeque

/**
 * Keeps up to maxSize released objects for reuse; when it holds none, acquire makes a new one
 * with the supplier.
 */
open class ObjectPool<T : Any>(private val maxSize: Int, private val supplier: () -> T) {
    private val idle = ArrayDeque<T>()

    /** Takes an idle object, reset, or a new one. */
    open fun acquire(): T {
        // Only the deque is locked; the supplier and reset run outside the lock.
        val item = synchronized(idle) { idle.pollFirst() } ?: return supplier()
        if (item is Resettable) item.reset()
        return item
    }

    /** Takes the object back, owned by no one; it is dropped when the pool is full. */
    fun release(item: T) {
        if (item is LayerProperties) {
            item.parent = null
            item.onRecycled()
        }
        synchronized(idle) {
            // Adding at the front reuses the object released most recently first.
            if (idle.size < maxSize) idle.addFirst(item)
        }
    }
}
