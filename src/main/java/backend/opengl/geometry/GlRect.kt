package backend.opengl.geometry

import android.graphics.Rect
import android.graphics.RectF

/**
 * A RectF that can come from a pool: obtain takes one from the pool and recycle returns it; a
 * rect made with of or create, or marked permanent, stays out of the pool.
 */
class GlRect : RectF(), LayerProperties {
    override var parent: LayerProperties? = null

    /** True for a rect that recycle must not return to the pool. */
    @JvmField
    var permanent = false

    /** When true, applyTransform clips the rect to clipRect. */
    @JvmField
    var clippingEnabled = false

    @JvmField
    val clipRect = RectF()

    /** Marks a rect that holds the bounds of a rotated rect, inside [bounds] (TransformSettings' work area). */
    @JvmField
    var isRotated = false

    @JvmField
    val bounds = Rect()

    /** The matrix the rect is drawn with; null for none. */
    private var matrix: android.graphics.Matrix? = null

    fun setMatrix(matrix: android.graphics.Matrix?) {
        this.matrix = matrix
    }

    /** Maps the rect by matrix (if any), then clips it to clipRect when clipping is enabled. */
    fun applyTransform(matrix: android.graphics.Matrix?) {
        matrix?.mapRect(this)
        // intersect leaves the rect unchanged when there is no overlap, so setEmpty gives the
        // empty result.
        if (clippingEnabled && !intersect(clipRect)) setEmpty()
    }

    /** Writes the corners in draw order (top left, top right, bottom left, bottom right), bottom row first when [flipY]. */
    fun toVertices(vertices: FloatArray, flipY: Boolean) {
        val first = if (flipY) bottom else top
        val second = if (flipY) top else bottom
        // For left 0, top 0, right 4, bottom 2 this gives 0,0 4,0 0,2 4,2; flipped, it gives 0,2
        // 4,2 0,0 4,0. The array needs at least 8 floats.
        floatArrayOf(left, first, right, first, left, second, right, second).copyInto(vertices)
    }

    /** Moves the rect so that its centre is at ([x], [y]). */
    fun setCenter(x: Float, y: Float) {
        offset(x - centerX(), y - centerY())
    }

    override fun recycle() {
        // A permanent rect is never pooled, so no later obtain can hand it out while its owner
        // holds it.
        if (!permanent) POOL.release(this)
    }

    /**
     * The pool calls this on acquire. Every field is cleared, so a reused rect carries nothing
     * from its last user.
     */
    override fun reset() {
        setEmpty()
        isRotated = false
        bounds.setEmpty()
        matrix = null
        clippingEnabled = false
        clipRect.setEmpty()
        parent = null
    }

    fun clear() {
        setEmpty()
    }

    fun setLeft(left: Float) {
        this.left = left
    }

    fun setTop(top: Float) {
        this.top = top
    }

    fun setRight(right: Float) {
        this.right = right
    }

    fun setBottom(bottom: Float) {
        this.bottom = bottom
    }

    fun setFrom(rect: RectF) {
        set(rect)
    }

    fun setFrom(rect: Rect) {
        set(rect)
    }

    /** Sorts the sides so that left <= right and top <= bottom, then clips to limit if one is given. */
    fun normalize(limit: RectF? = null) {
        sort()
        // intersect keeps the rect on no overlap, so setEmpty is needed here as well.
        if (limit != null && !intersect(limit)) setEmpty()
    }

    /** Multiplies every side by scale. */
    fun setScale(scale: Float) {
        set(left * scale, top * scale, right * scale, bottom * scale)
    }

    /** Grows the rect by margin on every side. */
    fun addMargin(margin: Float) {
        // A negative margin shrinks the rect.
        inset(-margin, -margin)
    }

    companion object {
        @JvmField
        val POOL = ObjectPool(1000) { GlRect() }

        @JvmStatic
        fun obtain(): GlRect = POOL.acquire()

        @JvmStatic
        fun obtain(left: Float, top: Float, right: Float, bottom: Float): GlRect =
            obtain().apply { set(left, top, right, bottom) }

        @JvmStatic
        fun obtain(left: Int, top: Int, right: Int, bottom: Int): GlRect =
            obtain(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

        /** The largest rect of the aspect aspectWidth : aspectHeight that fits into width × height, at (0, 0). */
        @JvmStatic
        fun create(aspectWidth: Double, aspectHeight: Double, width: Double, height: Double): GlRect {
            // For aspect 4:3 in 800 × 800 the scale is 200, which gives 800 × 600.
            val scale = Math.min(width / aspectWidth, height / aspectHeight)
            return obtain(0f, 0f, (aspectWidth * scale).toFloat(), (aspectHeight * scale).toFloat())
        }

        @JvmStatic
        fun obtainOfInts(left: Int, top: Int, right: Int, bottom: Int): GlRect = obtain(left, top, right, bottom)

        @JvmStatic
        fun obtainEmpty(): GlRect = obtain()

        /**
         * The rect is still pooled; the caller must recycle it.
         */
        @JvmStatic
        fun obtainTemp(): GlRect = obtain()

        /** A pooled rect of the [width] × [height] aspect, fitted into and centred in [boundsWidth] × [boundsHeight]. */
        @JvmStatic
        fun obtainFitted(width: Float, height: Float, boundsWidth: Float, boundsHeight: Float): GlRect {
            // For 4 × 3 in 800 × 800 the scale is 200, which gives 800 × 600 with left 0 and top
            // 100.
            val scale = Math.min(boundsWidth / width, boundsHeight / height)
            val left = (boundsWidth - width * scale) / 2f
            val top = (boundsHeight - height * scale) / 2f
            return obtain(left, top, left + width * scale, top + height * scale)
        }

        /** A pooled rect owned by the scope, which recycles it. */
        @JvmStatic
        fun obtainIn(scope: RecyclerScope): GlRect =
            obtain().also {
                // The rect is both added and marked. If another scope marks it later, this scope's
                // recycle skips it.
                scope.items.add(it)
                scope.mark(it)
            }

        @JvmStatic
        fun obtainIn(scope: RecyclerScope, source: RectF): GlRect = obtainIn(scope).apply { set(source) }

        @JvmStatic
        fun obtainCopy(scope: RecyclerScope, source: RectF): GlRect = obtainIn(scope, source)

        /**
         * The rect is new rather than taken from the pool, and recycle never returns it to the
         * pool.
         */
        @JvmStatic
        fun of(left: Float, top: Float, right: Float, bottom: Float): GlRect =
            GlRect().apply {
                permanent = true
                set(left, top, right, bottom)
            }

        @JvmStatic
        fun of(left: Int, top: Int, right: Int, bottom: Int): GlRect =
            of(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())

        @JvmStatic
        fun ofFloats(left: Float, top: Float, right: Float, bottom: Float): GlRect = of(left, top, right, bottom)

        /**
         * Unlike create with aspect doubles, this makes a permanent rect, not a pooled one.
         */
        @JvmStatic
        fun create(left: Float, top: Float, right: Float, bottom: Float): GlRect = of(left, top, right, bottom)

        @JvmStatic
        fun create(left: Int, top: Int, right: Int, bottom: Int): GlRect = of(left, top, right, bottom)
    }
}
