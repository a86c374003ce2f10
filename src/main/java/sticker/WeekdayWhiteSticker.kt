package sticker

import android.content.Context
import android.graphics.Color

/**
 * White weekday text with Int.MAX_VALUE as the outline colour.
 */
class WeekdayWhiteSticker(context: Context):
        WeekdaySticker(context, Color.WHITE, outlineColor = Int.MAX_VALUE)
