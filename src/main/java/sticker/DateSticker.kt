/*
 * Supplies the current date in the locale's long format as TextSticker text. The font is OpenSans
 * and the background and outline are transparent unless a subclass overrides them.
 */
package sticker

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import base.BaseSticker
import base.TextSticker
import java.text.DateFormat
import java.util.Date

open class DateSticker(
        context: Context,
        @ColorInt color: Int,
        font: BaseSticker.FontFamily = BaseSticker.FontFamily.OpenSans,
        @ColorInt backgroundColor: Int = Color.TRANSPARENT,
        @ColorInt outlineColor: Int = Color.TRANSPARENT) : TextSticker(context, color, font, backgroundColor, outlineColor) {

    override fun getWidth() = 152F
    override fun getPadding() = 38F

    /**
     * A new Date is formatted on each call, so the text follows the current day.
     */
    override fun generateText(): String = DateFormat.getDateInstance(DateFormat.LONG).format(Date())
}
