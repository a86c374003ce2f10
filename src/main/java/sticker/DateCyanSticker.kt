/*
 * White date text with the fixed outline colour 0xFF0057FF.
 */
package sticker

import android.content.Context
import android.graphics.Color

class DateCyanSticker(context: Context):
        DateSticker(context, Color.WHITE, outlineColor = 0xFF0057FF.toInt())
