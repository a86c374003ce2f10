package sticker

import android.content.Context
import android.graphics.Color

/**
 * White weekday text with a black outline, via WeekdaySticker.
 */
class WeekdayBlackSticker(context: Context):
        WeekdaySticker(context, Color.WHITE, outlineColor = Color.BLACK)
