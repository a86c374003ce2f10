package sticker

import android.content.Context
import android.graphics.Color

/**
 * White leaf clock digits and a white am/pm marker.
 */
class LeafClockWhiteSticker(context: Context):
        LeafClockSticker(context, Color.WHITE, Color.WHITE)
