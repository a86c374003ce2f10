package backend.opengl.geometry

import android.graphics.RectF

/**
 * A pooled rect holder: [transform] takes a rect, [applyTo] writes it back sorted (left <= right,
 * top <= bottom) into a target.
 */
class GlRectPool private constructor() {
    @JvmField
    val transform = GlRect()

    fun applyTo(rect: RectF) {
        rect.set(transform)
        rect.sort()
    }

    fun recycle() = POOL.release(this)

    companion object {
        private val POOL = ObjectPool(10) { GlRectPool() }

        @JvmStatic
        fun obtain(): GlRectPool = POOL.acquire().apply { transform.setEmpty() }
    }
}
