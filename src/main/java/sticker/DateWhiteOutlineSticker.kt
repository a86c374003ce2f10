package sticker

import android.content.Context
import android.graphics.Color

/**
 * White date text with the default transparent background and outline.
 */
class DateWhiteOutlineSticker(context: Context):
        DateSticker(context, Color.WHITE)
