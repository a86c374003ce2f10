package sticker

import android.content.Context
import android.graphics.Color

/**
 * Black weekday text with the default transparent background and outline.
 */
class WeekdayBlackCenterSticker(context: Context):
        WeekdaySticker(context, Color.BLACK)
