package sticker

import android.content.Context
import android.graphics.Color

/**
 * Black time text and a black am/pm marker, no outline.
 */
class TimeBlackAmPmSticker(context: Context):
        TimeSticker(context, Color.BLACK, Color.BLACK)
