package snapping

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TransformedVector
import license.SdkContext

/**
 * Snapping of a sprite moved on the preview: its centre snaps to the stage's centre and to where its edges
 * meet the stage's edges, its rotation to [snapAngles]; the lines it snapped to are drawn on the UI.
 *
 * @param snapSize the snap distance in dp
 * @param snapDistanceY, snapDistanceX how far in from the stage's edges (relative to its size) the edge lines sit
 */
class UiOverlay(
    snapSize: Float,
    private val snapDistanceY: Float,
    private val snapDistanceX: Float,
    snapScaleX: Float,
    snapScaleY: Float,
    val snapToAngle: Boolean,
    snapToGrid: Boolean,
    val snapAngles: FloatArray,
    stateHandler: StateHandler,
) {
    /**
     * Both axes follow the single snapToGrid switch.
     */
    val snapToX = snapToGrid
    val snapToY = snapToGrid

    /** The snap distance in pixels. */
    val snapDistance: Float = snapSize * SdkContext.getResources().displayMetrics.density

    private var snappedX = Float.NaN
    private var snappedY = Float.NaN
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        strokeWidth = SdkContext.getResources().displayMetrics.density
    }

    /** Centre positions at which the sprite's left edge, centre or right edge meet the stage's lines. */
    fun getSnapPointsX(stageBounds: RectF, spriteBounds: RectF): FloatArray {
        val inset = stageBounds.width() * snapDistanceX
        val half = spriteBounds.width() / 2f
        // With a stage of 0..1000, snapDistanceX 0.1 and a sprite 200 wide, the points are 200,
        // 500 and 800. The centre 200 puts the left edge on the line at 100.
        return floatArrayOf(stageBounds.left + inset + half, stageBounds.centerX(), stageBounds.right - inset - half)
    }

    fun getSnapPointsY(stageBounds: RectF, spriteBounds: RectF): FloatArray {
        val inset = stageBounds.height() * snapDistanceY
        val half = spriteBounds.height() / 2f
        return floatArrayOf(stageBounds.top + inset + half, stageBounds.centerY(), stageBounds.bottom - inset - half)
    }

    fun snapX(x: Float, stageBounds: RectF, spriteBounds: RectF): Float {
        if (!snapToX) return x
        val points = getSnapPointsX(stageBounds, spriteBounds)
        // A line is recorded only when the result equals a snap point. Otherwise NaN, so no
        // vertical line is drawn.
        return snap(x, snapDistance, true, points).also { snappedX = if (points.any { point -> point == it }) it else Float.NaN }
    }

    fun snapY(y: Float, stageBounds: RectF, spriteBounds: RectF): Float {
        if (!snapToY) return y
        val points = getSnapPointsY(stageBounds, spriteBounds)
        return snap(y, snapDistance, true, points).also { snappedY = if (points.any { point -> point == it }) it else Float.NaN }
    }

    /** Snaps [rotation] when [allowed] and angle snapping is on; the angle distance follows the pointer's [distance]. */
    fun snapRotation(rotation: Float, distance: Float, allowed: Boolean): Float {
        if (!allowed || !snapToAngle) return rotation
        // Normalised to 0..360: -30 becomes 330. There is no wrap-around, so 359 snaps to 0 only
        // if [snapAngles] also lists 360.
        val angle = ((rotation % 360f) + 360f) % 360f
        // The angle reach is capped at 20 degrees. Near the centre atan2 approaches 90. For
        // example, 30 px at a radius of 300 px is about 5.7 degrees.
        return snap(angle, Math.min(angleDistance(distance, snapDistance), 20f), false, snapAngles)
    }

    fun clearSnapState() {
        snappedX = Float.NaN
        snappedY = Float.NaN
    }

    /** Draws across [containerBounds] the lines the sprite snapped to. */
    fun drawSnapLines(canvas: Canvas, vector: TransformedVector, spriteBounds: RectF, realBounds: RectF, containerBounds: RectF) {
        if (!snappedX.isNaN()) {
            // Moves the snapped position by the offset between the real bounds' centre and the
            // vector's destination before drawing.
            val x = snappedX + (realBounds.centerX() - vector.destinationX)
            canvas.drawLine(x, containerBounds.top, x, containerBounds.bottom, linePaint)
        }
        if (!snappedY.isNaN()) {
            val y = snappedY + (realBounds.centerY() - vector.destinationY)
            canvas.drawLine(containerBounds.left, y, containerBounds.right, y, linePaint)
        }
    }

    companion object {
        /** The nearest of [points] within [distance] of [value], else [value]. */
        @JvmStatic
        fun snap(value: Float, distance: Float, inclusive: Boolean, points: FloatArray): Float {
            var best = value
            // Starting at [distance] means only points within reach can win.
            var bestDistance = distance
            for (point in points) {
                val d = Math.abs(point - value)
                // When inclusive, a point exactly at [distance] is taken, and the later of equally
                // near points wins. When not, the first one wins.
                if (d < bestDistance || (inclusive && d == bestDistance)) {
                    best = point
                    bestDistance = d
                }
            }
            return best
        }

        /** The angle in degrees that [snapDistance] pixels make at [radius] pixels from the centre. */
        @JvmStatic
        fun angleDistance(radius: Float, snapDistance: Float): Float =
            Math.toDegrees(Math.atan2(snapDistance.toDouble(), radius.toDouble())).toFloat()
    }
}
