package base

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import fonts.DrawableFont
import license.SdkContext
import ly.img.android.pesdk.backend.decoder.vector.CanvasDecoderDrawable

/** A smart sticker drawn on a canvas, with the fonts its text is drawn in. */
abstract class BaseSticker(context: Context?) : CanvasDecoderDrawable(context) {

    /** The fonts of the stickers' text, by their file in the app's assets. */
    enum class FontFamily(val assetPath: String) {
        /**
         * Paths inside the app's assets.
         */
        OpenSans("fonts/imgly_font_open_sans_bold.ttf"),
        NunitoBold("fonts/imgly_font_nunito_bold.ttf")
    }

    /** A paint set up for text, shared by the sticker's text paints. */
    val sharedTextPaint: Lazy<TextPaint> = lazy {
        // Created on first use. Text stickers copy it rather than changing it.
        TextPaint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            textAlign = Paint.Align.LEFT
        }
    }

    /** The font of the family; the default typeface when its file can't be read. */
    fun getDrawableFont(family: FontFamily): DrawableFont {
        val typeface = try {
            // Falls back to the SDK's context when the sticker has none.
            Typeface.createFromAsset((context ?: SdkContext.getContext()).assets, family.assetPath)
        } catch (e: RuntimeException) {
            Typeface.DEFAULT_BOLD
        }
        return DrawableFont(typeface)
    }
}
