package sticker

import android.content.Context
import android.graphics.Color

/**
 * White time and marker with Int.MAX_VALUE as the outline colour.
 */
class TimeWhiteSticker(context: Context):
        TimeSticker(context, Color.WHITE, Color.WHITE, outlineColor = Int.MAX_VALUE)
