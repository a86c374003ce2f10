package sticker

import android.content.Context
import android.graphics.Color

/**
 * White weekday text with the fixed outline colour 0xFF0057FF.
 */
class WeekdayCyanSticker(context: Context):
        WeekdaySticker(context, Color.WHITE, outlineColor = 0xFF0057FF.toInt())
