/*
 * White hands with a black face and black rim, via ClockSticker.
 */
package sticker

import android.content.Context
import android.graphics.Color

class ClockWhiteRimSticker(context: Context):
        ClockSticker(context, Color.WHITE, Color.BLACK, Color.BLACK)
