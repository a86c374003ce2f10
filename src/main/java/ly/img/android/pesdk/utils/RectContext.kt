package ly.img.android.pesdk.utils

import android.graphics.Rect

/**
 * Maps points relative to a rectangle (0 … 1 across it) to its pixels; [scale], its longer side,
 * turns relative sizes (a brush's) into pixels.
 */
class RectContext(rect: Rect) {
    val left = rect.left.toDouble()
    val top = rect.top.toDouble()
    val width = rect.width().toDouble()
    val height = rect.height().toDouble()
    /**
     * The longer side: a relative size of 0.1 in a 2000 × 1000 rect is 200 px.
     */
    val scale = maxOf(width, height)

    /** Maps the relative point (x, y) in place to pixels. */
    fun toAbsolute(point: FloatArray) {
        // Offset by the rect's corner: for left 100 and width 200, x = 0.5 becomes 200.
        point[0] = (left + point[0] * width).toFloat()
        point[1] = (top + point[1] * height).toFloat()
    }
}
