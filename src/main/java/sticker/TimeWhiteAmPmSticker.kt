package sticker

import android.content.Context
import android.graphics.Color

/**
 * White time text and a white marker, with no outline.
 */
class TimeWhiteAmPmSticker(context: Context):
        TimeSticker(context, Color.WHITE, Color.WHITE)
