package fonts

import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import backend.opengl.geometry.GlRect

/** A typeface for drawing sticker text, with the text's measured bounds. */
class DrawableFont(val typeface: Typeface) {

    /** The bounds of text drawn at fontSize from the origin on the baseline. */
    fun measureText(text: String, fontSize: Float): GlRect = measure(this, text, fontSize)

    companion object {
        @JvmStatic
        fun measure(font: DrawableFont, text: String, fontSize: Float): GlRect {
            // Each call gets a new Paint, so measuring keeps no state between calls.
            val paint = Paint().apply {
                typeface = font.typeface
                textSize = fontSize
            }
            val bounds = Rect()
            paint.getTextBounds(text, 0, text.length, bounds)
            // Bounds are relative to the origin on the baseline, so top is negative for glyphs
            // above it.
            return GlRect.of(bounds.left, bounds.top, bounds.right, bounds.bottom)
        }
    }
}
