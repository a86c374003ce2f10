package backend.opengl.geometry

import android.graphics.Rect

/**
 * Collects pooled objects that are used together. recycle returns every item that the scope
 * owns (see [mark]) to its pool, a plain Rect held as value to [RectPool], and then the scope
 * itself to its pool; items that were only added, not owned, are left alone.
 */
class RecyclerScope : LayerProperties {
    override var parent: LayerProperties? = null

    @JvmField
    val items = ArrayList<LayerProperties>()

    /** An object that is not itself poolable, held so that the scope can recycle it. */
    @JvmField
    var value: Any? = null

    /** Makes this scope the owner of the item. */
    fun mark(item: LayerProperties) {
        item.parent = this
    }

    override fun recycle() {
        for (item in items) {
            // Only items this scope still owns are recycled; an item marked by another scope since
            // then belongs to that scope.
            if (item.parent === this) item.recycle()
        }
        items.clear()
        (value as? Rect)?.let { RectPool.recycle(it) }
        value = null
        // The scope is cleared before it returns to the pool; reset clears it again on the next
        // acquire.
        POOL.release(this)
    }

    override fun reset() {
        items.clear()
        value = null
    }

    companion object {
        @JvmField
        val POOL = ObjectPool(100) { RecyclerScope() }

        @JvmStatic
        fun obtain(): RecyclerScope = POOL.acquire()
    }
}
