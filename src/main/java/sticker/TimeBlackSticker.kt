package sticker

import android.content.Context
import android.graphics.Color

/**
 * White time text with a black outline and a black marker.
 */
class TimeBlackSticker(context: Context):
        TimeSticker(context, Color.BLACK, Color.WHITE, outlineColor = Color.BLACK)
