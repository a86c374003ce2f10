/*
 * White hands and rim on a transparent face, via ClockSticker.
 */
package sticker

import android.content.Context
import android.graphics.Color

class ClockBlackHandsSticker(context: Context):
        ClockSticker(context, Color.WHITE, Color.TRANSPARENT, Color.WHITE)
