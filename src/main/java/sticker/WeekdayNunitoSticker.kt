package sticker

import android.content.Context
import android.graphics.Color
import base.BaseSticker

/**
 * White weekday text in NunitoBold with fixed hex background and outline.
 */
class WeekdayNunitoSticker(context: Context):
        WeekdaySticker(context, Color.WHITE, BaseSticker.FontFamily.NunitoBold, 0xFF8600EF.toInt(), 0xFF27FFB1.toInt())
