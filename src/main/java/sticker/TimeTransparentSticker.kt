package sticker

import android.content.Context
import android.graphics.Color

/**
 * Transparent time text with a white outline and a white marker.
 */
class TimeTransparentSticker(context: Context):
        TimeSticker(context, Color.WHITE, Color.TRANSPARENT, outlineColor = Color.WHITE)
