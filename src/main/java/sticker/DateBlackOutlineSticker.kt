/*
 * Black date text with the default transparent background and outline.
 */
package sticker

import android.content.Context
import android.graphics.Color

class DateBlackOutlineSticker(context: Context):
        DateSticker(context, Color.BLACK)
