package sticker

import android.content.Context
import android.graphics.Color

/**
 * Transparent date text with a white outline, via DateSticker.
 */
class DateTransparentSticker(context: Context):
        DateSticker(context, Color.TRANSPARENT, outlineColor = Color.WHITE)
