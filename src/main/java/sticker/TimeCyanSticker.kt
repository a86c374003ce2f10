package sticker

import android.content.Context
import android.graphics.Color

/**
 * White time text; the outline and marker use 0xFF0057FF.
 */
class TimeCyanSticker(context: Context):
        TimeSticker(context, 0xFF0057FF.toInt(), Color.WHITE, outlineColor = 0xFF0057FF.toInt())
