package geometry

import android.graphics.RectF
import layout.Anchor

/** A rect placed at a point by one of its corners ([Anchor]) or, without one, by its centre. */
class AnchorRect : RectF() {
    private var anchor: Anchor? = null

    fun setAnchor(anchor: Anchor?) {
        this.anchor = anchor
    }

    /** Moves the rect so that its [anchor] corner (its centre for null) lies at ([x], [y]). */
    fun moveTo(x: Float, y: Float, anchor: Anchor?) {
        // Anchor x and y are fractions of width and height, and null takes 0.5, the centre. A
        // 100-wide rect moved by TOP_RIGHT (x 1) to x 300 gets left 200.
        offsetTo(x - width() * (anchor?.x ?: 0.5f), y - height() * (anchor?.y ?: 0.5f))
    }

    companion object {
        /** The largest rect of the aspect [aspectWidth] : [aspectHeight] that fits into [width] × [height], at (0, 0). */
        @JvmStatic
        fun of(aspectWidth: Double, aspectHeight: Double, width: Double, height: Double) = AnchorRect().apply {
            // The smaller scale keeps both sides inside. For aspect 16:9 into 100 × 100, min(6.25,
            // 11.1) = 6.25, which gives 100 × 56.25.
            val scale = Math.min(width / aspectWidth, height / aspectHeight)
            set(0f, 0f, (aspectWidth * scale).toFloat(), (aspectHeight * scale).toFloat())
        }
    }
}
