package backend.opengl.pool

import backend.opengl.geometry.GlRect
import backend.opengl.geometry.LayerProperties
import backend.opengl.geometry.ObjectPool
import backend.opengl.geometry.PooledMatrix

/**
 * A pooled render request: the region to render, its size and scale, and whether it is for the
 * preview (read through [isFlipped] by the operations) or for the export.
 */
class RenderRequestState : LayerSource, LayerStateHolder {
    /**
     * Kept out of equals and hashCode.
     */
    override var parent: LayerProperties? = null

    /**
     * Kept for the request's whole life: reset() empties it instead of releasing it.
     */
    private val region: GlRect = GlRect().apply { permanent = true }
    private val crop: PooledMatrix = PooledMatrix.obtainPermanent()
    private var width = 0
    private var height = 0
    private var scale = 1f
    var isPreview = true

    /** False where the render may leave parts transparent (such as the preview's background). */
    var solidRendering = true

    /** Renders the region [rect], [scale] image pixels to one pixel of the result. */
    fun setClipping(rect: android.graphics.RectF, scale: Float = 1f) {
        region.set(rect)
        this.scale = scale
        // The result size is the region divided by the scale, e.g. a 1000 × 500 region at scale 2
        // gives a 500 × 250 result.
        width = Math.round(rect.width() / scale)
        height = Math.round(rect.height() / scale)
    }

    override fun getTransform(): GlRect = region
    override fun getWidth() = width
    override fun getHeight() = height
    override fun getScale() = scale
    override fun getCropRect(): PooledMatrix = crop
    override fun isFlipped() = isPreview
    override fun getSettings(): RenderRequestState = this

    fun copyFrom(source: LayerSource): RenderRequestState {
        region.set(source.transform)
        crop.set(source.cropRect)
        width = source.width
        height = source.height
        scale = source.scale
        // The preview flag is read from isFlipped, the reverse of isFlipped(). solidRendering
        // keeps this object's own value.
        isPreview = source.isFlipped
        return this
    }

    /**
     * Puts back the values of a new object, so a request taken from the pool again starts like a
     * new one.
     */
    override fun reset() {
        region.setEmpty()
        crop.reset()
        width = 0
        height = 0
        scale = 1f
        isPreview = true
        solidRendering = true
    }

    override fun recycle() = POOL.release(this)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LayerSource) return false
        return width == other.width && height == other.height && scale == other.scale &&
            isPreview == other.isFlipped && region == other.transform && crop == other.cropRect
    }

    /**
     * Hashes only fields that equals compares, so equal requests always hash alike.
     */
    override fun hashCode(): Int = ((region.hashCode() * 31 + width) * 31 + height) * 31 + isPreview.hashCode()

    companion object {
        @JvmField
        val POOL = ObjectPool(100) { RenderRequestState() }

        @JvmStatic
        fun obtain(): RenderRequestState = POOL.acquire()

        @JvmStatic
        fun obtain(source: LayerSource): RenderRequestState = POOL.acquire().copyFrom(source)
    }
}
