package sticker

import android.content.Context
import android.graphics.Color

/**
 * White weekday text with the default transparent background and outline.
 */
class WeekdayWhiteOutlineSticker(context: Context):
        WeekdaySticker(context, Color.WHITE)
