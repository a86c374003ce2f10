/*
 * Supplies the full weekday name in the default locale as TextSticker text. The font is OpenSans
 * and the background and outline are transparent by default.
 */
package sticker

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import base.BaseSticker
import base.TextSticker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class WeekdaySticker(
        context: Context,
        @ColorInt color: Int,
        font: BaseSticker.FontFamily = BaseSticker.FontFamily.OpenSans,
        @ColorInt backgroundColor: Int = Color.TRANSPARENT,
        @ColorInt outlineColor: Int = Color.TRANSPARENT
) : TextSticker(context, color, font, backgroundColor, outlineColor) {

    /**
     * The "EEEE" pattern gives the full day name, formatted from a new Date on each call.
     */
    override fun generateText() = SimpleDateFormat("EEEE", Locale.getDefault()).format(Date())
}
