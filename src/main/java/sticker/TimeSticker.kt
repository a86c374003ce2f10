/*
 * Builds the hours:minutes text for TextSticker. In twelve-hour mode it also draws a smaller
 * lower-case am/pm marker in the bottom-right corner. Every text comes from one Date captured at
 * construction, and the marker's measured bounds set both the extra sticker height and the
 * marker's position.
 */
package sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.text.TextPaint
import androidx.annotation.ColorInt
import backend.opengl.geometry.GlRect
import base.BaseSticker
import base.TextSticker
import fonts.DrawableFont
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class TimeSticker(context: Context,
                       @ColorInt ampmColor: Int,
                       @ColorInt color: Int,
                       font: BaseSticker.FontFamily = BaseSticker.FontFamily.OpenSans,
                       @ColorInt backgroundColor: Int = Color.TRANSPARENT,
                       @ColorInt outlineColor: Int = Color.TRANSPARENT
) : TextSticker(context, color, font, backgroundColor, outlineColor) {

    override fun getWidth() = 330F
    /**
     * In twelve-hour mode this is the marker height plus 50; otherwise it is zero.
     */
    override fun getExtraHeight() = if (twelveHour) amPmBounds.value.height() + 50 else 0F
    val twelveHour = !android.text.format.DateFormat.is24HourFormat(context)
    private val date: Date = Date()
    private val default = Locale.getDefault()

    /**
     * "hh" gives 01 to 12 and "HH" gives 00 to 23, so at 13:05 this yields 01 or 13.
     */
    val hourText = (if (twelveHour) SimpleDateFormat("hh", default) else SimpleDateFormat("HH", default)).format(date)
    val minuteText = (SimpleDateFormat("mm", default).format(date))

    private val amPmFont = if (twelveHour) getDrawableFont(BaseSticker.FontFamily.OpenSans) else null

    val amPmText = when(twelveHour){
        true -> {
            val text = SimpleDateFormat("a", default).format(date)
            text.lowercase(default)
        }
        false -> ""
    }

    private val amPmTextSize = 100F
    /**
     * A lazy copy of the shared paint at text size 100, or null in 24-hour mode.
     */
    val amPmPaint: Lazy<TextPaint?> = lazy {
        when (twelveHour) {
            true -> TextPaint(sharedTextPaint.value).apply {
                textSize = amPmTextSize
                typeface = amPmFont!!.typeface
                this.color = ampmColor
            }
            false -> null
        }
    }

    val amPmBounds = lazy {
        return@lazy when (amPmFont != null) {
            // A zero rect when there is no marker font, which keeps the extra height at 0.
            true -> DrawableFont.measure(amPmFont!!, amPmText, amPmTextSize)
            false -> GlRect.ofFloats(0F, 0F, 0F, 0F)
        }
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        drawMarker(canvas)
    }

    fun drawMarker(canvas: Canvas) {
        if (twelveHour) {
            val bounds = amPmBounds.value
            // Offsetting by the bounds' right and bottom makes the measured text end flush with
            // the sticker's bottom-right corner.
            val centeringX = size.width - bounds.right
            val centeringY = size.height - bounds.bottom
            canvas.drawText(amPmText, centeringX, centeringY, amPmPaint.value!!)
        }
    }

    /**
     * Yields text such as 01:05; the am/pm marker is drawn separately.
     */
    override fun generateText() = hourText + ":" + minuteText
}
