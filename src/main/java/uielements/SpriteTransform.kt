package uielements

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import backend.opengl.geometry.PooledMatrix
import license.SdkContext

/**
 * The frame drawn around a selected sprite, with its handles: an edge handle on the right side (drag it to
 * change the width) and a rotate handle on the lower right corner. The frame is laid out in the sprite's
 * source space around its centre, turned by [rotation] and mapped to the screen by [worldTransformation].
 */
class SpriteTransform {
    var worldTransformation: PooledMatrix? = null
    /** A copy of [worldTransformation] that this frame owns (the caller recycles the previous one). */
    var worldTransformationCopy: PooledMatrix? = null
    var rotation = 0f
    var contentWidth = 0f
    var contentHeight = 0f

    private var centerX = 0f
    private var centerY = 0f
    private var frameWidth = 0f
    private var frameHeight = 0f
    /**
     * A permanent pooled matrix owned by this frame.
     */
    private val handleTransformation = PooledMatrix.obtainPermanent()

    private val density = SdkContext.getResources().displayMetrics.density
    private val edgeHandle = Element(EDGE_HANDLE)
    private val rotateHandle = TransformRotateHandle()
    private val elements = listOf(edgeHandle, rotateHandle)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = density
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setCenterX(x: Float) { centerX = x }
    fun setCenterY(y: Float) { centerY = y }

    /** The frame's size: the content's, unless set otherwise. */
    fun getFrameWidth() = if (frameWidth > 0f) frameWidth else contentWidth
    fun getFrameHeight() = if (frameHeight > 0f) frameHeight else contentHeight

    fun setFrameSize(width: Float, height: Float) {
        frameWidth = width
        frameHeight = height
        // Only setFrameSize relays out by itself. After changing the centre, rotation or world
        // transformation, call invalidate.
        invalidate()
    }

    /** The transformation from the frame's space (centred on the origin) to the screen. */
    fun getHandleTransformation(): PooledMatrix = handleTransformation

    /** Lays the handles out again after the centre, size, rotation or world transformation changed. */
    fun invalidate() {
        // Order matters: rotate around the origin, then move to the centre, then into screen
        // space. Rotating last would turn around the screen origin.
        handleTransformation.reset()
        handleTransformation.postRotate(rotation)
        handleTransformation.postTranslate(centerX, centerY)
        worldTransformationCopy?.let { handleTransformation.postConcat(it) }
        // Frame space is centred with y down. A 200 × 100 frame puts the edge handle at (100, 0)
        // and the rotate handle at (100, 50).
        edgeHandle.setPoint(getFrameWidth() / 2f, 0f, handleTransformation)
        rotateHandle.setPoint(getFrameWidth() / 2f, getFrameHeight() / 2f, handleTransformation)
    }

    /** The handle within reach of the screen point (x, y), if any. */
    fun findTouchedElement(point: FloatArray): Element? = elements.firstOrNull {
        val mapped = it.screenPoint()
        Math.hypot((mapped[0] - point[0]).toDouble(), (mapped[1] - point[1]).toDouble()) <= TOUCH_RADIUS * density
    }

    fun draw(canvas: Canvas) {
        val halfWidth = getFrameWidth() / 2f
        val halfHeight = getFrameHeight() / 2f
        val corners = floatArrayOf(-halfWidth, -halfHeight, halfWidth, -halfHeight, halfWidth, halfHeight, -halfWidth, halfHeight)
        handleTransformation.mapPoints(corners)
        // Corners go top-left, top-right, bottom-right, bottom-left. j wraps 3 to 0 to close the
        // frame.
        for (i in 0 until 4) {
            val j = (i + 1) % 4
            canvas.drawLine(corners[i * 2], corners[i * 2 + 1], corners[j * 2], corners[j * 2 + 1], framePaint)
        }
        for (element in elements) {
            val mapped = element.screenPoint()
            canvas.drawCircle(mapped[0], mapped[1], HANDLE_RADIUS * density, handlePaint)
        }
    }

    /** A handle: its [point] in the frame's space, its [mappedPoint] on the screen once worked out through [matrix]. */
    open class Element(val type: Int) {
        val point = FloatArray(2)
        val mappedPoint = FloatArray(2)
        var matrix: PooledMatrix? = null
        var isPointDirty = true

        fun setPoint(x: Float, y: Float, matrix: PooledMatrix) {
            point[0] = x
            point[1] = y
            this.matrix = matrix
            isPointDirty = true
        }

        fun screenPoint(): FloatArray {
            // The mapped point is cached until setPoint marks it dirty. Changes to the matrix
            // alone show only after setPoint is called again.
            if (isPointDirty) {
                isPointDirty = false
                mappedPoint[0] = point[0]
                mappedPoint[1] = point[1]
                // Without a matrix the screen point equals the frame point.
                matrix?.mapPoints(mappedPoint)
            }
            return mappedPoint
        }
    }

    companion object {
        const val EDGE_HANDLE = 1
        const val ROTATE_HANDLE = 2
        private const val HANDLE_RADIUS = 8f
        private const val TOUCH_RADIUS = 24f
    }
}
