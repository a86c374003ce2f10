package textutils

import android.graphics.Paint
import android.text.TextPaint

/** A paint to measure text with, and its font metrics once read. */
class TextMeasure {
    val paint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Null until set. It is not updated when the paint changes.
     */
    var fontMetrics: Paint.FontMetrics? = null
}
