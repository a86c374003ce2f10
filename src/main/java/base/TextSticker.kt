package base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.content.Context
import android.text.TextPaint
import androidx.annotation.ColorInt
import backend.opengl.geometry.GlRect
import model.ImageSize
import kotlin.math.roundToInt

/**
 * A sticker showing one line of text ([generateText]) in the given colour, on an optional rounded
 * background box and with an optional outline. The text is drawn at [getWidth] pixels.
 */
abstract class TextSticker(
    context: Context?,
    @ColorInt color: Int,
    font: FontFamily,
    @ColorInt backgroundColor: Int = Color.TRANSPARENT,
    @ColorInt outlineColor: Int = Color.TRANSPARENT
) : BaseSticker(context) {
    private val textColor = color
    private val boxColor = backgroundColor
    private val strokeColor = outlineColor

    val drawableFont = getDrawableFont(font)

    /** The text size. */
    open fun getWidth() = 200F

    /** Room under the text, e.g. for an am/pm marker. */
    open fun getExtraHeight() = 0F

    /** Space between the text and the edge of the background box. */
    open fun getPadding() = 50F

    /** Space around the background box. */
    open val margin = 0F

    abstract fun generateText(): String

    /**
     * Generated once, on first use. Later changes to generateText's result aren't seen.
     */
    val text by lazy { generateText() }

    /**
     * Measured at the text size getWidth(), the same size the paints use.
     */
    private val textBounds by lazy { drawableFont.measureText(text, getWidth()) }

    val textPaint: Lazy<TextPaint> = lazy {
        TextPaint(sharedTextPaint.value).apply {
            typeface = drawableFont.typeface
            textSize = getWidth()
            this.color = textColor
        }
    }

    private val outlinePaint by lazy {
        TextPaint(textPaint.value).apply {
            style = Paint.Style.STROKE
            // A tenth of the text size, e.g. 20 px at 200. The stroke straddles the glyph edge.
            strokeWidth = getWidth() / 10
            this.color = strokeColor
        }
    }

    override fun calculateSize(): ImageSize {
        // With padding 50, margin 0 and 300 × 120 text bounds, the size is 400 × 220 plus the
        // extra height.
        val inset = (getPadding() + margin) * 2
        return ImageSize(
            (textBounds.width() + inset).roundToInt(),
            (textBounds.height() + inset + getExtraHeight()).roundToInt(),
            0
        )
    }

    override fun draw(canvas: Canvas) {
        // A transparent background colour means no box is drawn.
        if (boxColor != Color.TRANSPARENT) {
            // The box is inset by the margin, and its corner radius equals the padding.
            val box = GlRect.obtain(margin, margin, size.width - margin, size.height - margin)
            val radius = getPadding()
            canvas.drawRoundRect(box, radius, radius, Paint().apply {
                isAntiAlias = true
                color = boxColor
            })
            // Returned to its pool once drawn.
            box.recycle()
        }
        drawContent(canvas)
    }

    /** Draws the text inside the padding, outline first. */
    open fun drawContent(canvas: Canvas) {
        // The bounds are relative to the text origin with top usually negative. With padding 50,
        // margin 0 and top −150, the baseline is at y 200.
        val x = margin + getPadding() - textBounds.left
        val y = margin + getPadding() - textBounds.top
        // The outline is drawn first so that the fill covers its inner half.
        if (strokeColor != Color.TRANSPARENT) canvas.drawText(text, x, y, outlinePaint)
        canvas.drawText(text, x, y, textPaint.value)
    }
}
