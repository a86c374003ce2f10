/*
 * White date text with a black outline, via DateSticker.
 */
package sticker

import android.content.Context
import android.graphics.Color

class DateBlackSticker(context: Context):
        DateSticker(context, Color.WHITE, outlineColor = Color.BLACK)
