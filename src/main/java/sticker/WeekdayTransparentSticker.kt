package sticker

import android.content.Context
import android.graphics.Color

/**
 * Transparent weekday text with a white outline, via WeekdaySticker.
 */
class WeekdayTransparentSticker(context: Context):
        WeekdaySticker(context, Color.TRANSPARENT, outlineColor = Color.WHITE)
