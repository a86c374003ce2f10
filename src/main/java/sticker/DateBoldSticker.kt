/*
 * White date text with Int.MAX_VALUE passed as the outline colour.
 */
package sticker

import android.content.Context
import android.graphics.Color

class DateBoldSticker(context: Context):
        DateSticker(context, Color.WHITE, outlineColor = Int.MAX_VALUE)
