package backend.opengl.geometry

import android.graphics.Rect

/**
 * A pool of integer rects: obtain hands out an empty one, recycle takes it back. The rects of
 * permanent are new and never meant to go back.
 */
object RectPool {
    @JvmField
    val pool = ObjectPool(1000) { Rect() }

    @JvmField
    val permanent = Permanent()

    @JvmStatic
    fun obtain(): Rect = pool.acquire().apply { setEmpty() }

    @JvmStatic
    fun recycle(rect: Rect) {
        pool.release(rect)
    }

    class Permanent {
        fun obtain(): Rect = Rect()
    }
}
