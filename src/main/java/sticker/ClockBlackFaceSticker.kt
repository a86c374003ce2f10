/*
 * Black hands and rim on a transparent face, via ClockSticker.
 */
package sticker

import android.content.Context
import android.graphics.Color

class ClockBlackFaceSticker(context: Context):
        ClockSticker(context, Color.BLACK, Color.TRANSPARENT, Color.BLACK)
