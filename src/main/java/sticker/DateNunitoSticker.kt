/*
 * White date text in NunitoBold with fixed hex background and outline colours.
 */
package sticker

import android.content.Context
import android.graphics.Color
import base.BaseSticker

class DateNunitoSticker(context: Context):
        DateSticker(context, Color.WHITE, BaseSticker.FontFamily.NunitoBold, 0xFF8600EF.toInt(), 0xFF27FFB1.toInt())
