/*
 * Black hands with a white face and white rim, via ClockSticker.
 */
package sticker

import android.content.Context
import android.graphics.Color

class ClockBlackRimSticker(context: Context):
        ClockSticker(context, Color.BLACK, Color.WHITE, Color.WHITE)
