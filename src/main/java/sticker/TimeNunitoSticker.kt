package sticker

import android.content.Context
import android.graphics.Color
import base.BaseSticker

/**
 * White time and marker in NunitoBold with fixed hex background and outline.
 */
class TimeNunitoSticker(context: Context):
        TimeSticker(context, Color.WHITE, Color.WHITE, BaseSticker.FontFamily.NunitoBold, 0xFF8600EF.toInt(), 0xFF27FFB1.toInt())
