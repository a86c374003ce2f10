/*
 * Draws the time as two leaf images, with the hour digits centred on the left leaf and the minute
 * digits on the right. It reuses TimeSticker's texts, paint and am/pm marker. The leaf drawable is
 * rasterised on every draw, and a placeholder bitmap is used when the resource cannot be loaded.
 */
package sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import backend.opengl.geometry.GlRect
import license.SdkContext
import ly.img.android.pesdk.utils.ResourceBitmaps
import model.ImageSize
import base.BaseSticker
import fonts.DrawableFont
import com.simplemobiletools.gallery.prp.R
import kotlin.math.max
import kotlin.math.roundToInt

open class LeafClockSticker(
        context: Context,
        @ColorInt ampmColor: Int,
        @ColorInt color: Int,
        font: BaseSticker.FontFamily = BaseSticker.FontFamily.OpenSans
) : TimeSticker(context, ampmColor, color, font) {


    /**
     * Measured lazily on the first draw, with getWidth() as the size, and used to centre each
     * number on its leaf.
     */
    private val hourBounds = lazy { DrawableFont.measure(drawableFont, hourText, getWidth()) }
    private val minuteBounds = lazy { DrawableFont.measure(drawableFont, minuteText, getWidth()) }
    override val margin = 30F
    override fun drawContent(canvas: Canvas) {

    }
    companion object {
        const val boxLeafWidth = 478
        const val boxLeafHeight = 478
    }

    override fun calculateSize(): ImageSize {
        // The height is the 478 leaf box plus TimeSticker's extra am/pm height.
        return ImageSize(1024, (boxLeafWidth + getExtraHeight()).roundToInt(), 0)
    }

    override fun draw(canvas: Canvas) {
        val context = context?.resources ?: SdkContext.getAppResource()
        val placeholderBitmap = ResourceBitmaps.placeholderBitmap
        val drawable = context.getDrawable(R.drawable.imgly_smart_time_leafes)
        val bitmap = drawable?.let {
            // Clamped to 1 because drawables without an intrinsic size report -1, and createBitmap
            // rejects sizes that are not positive.
            val w = max(it.intrinsicWidth, 1)
            val h = max(it.intrinsicHeight, 1)
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            if (w != 1 && h != 1) {
                it.setBounds(0, 0, w, h)
            }
            it.draw(canvas)
            bitmap
        } ?: placeholderBitmap

        val paint = Paint()
        paint.isFilterBitmap = true
        var rect = GlRect.of(0, 0, boxLeafWidth, boxLeafHeight)
        // LEFT
        canvas.drawBitmap(bitmap, null, rect, paint)
        // Subtracting the text bounds' centre from the leaf's centre puts the midpoint of the
        // measured text box on the leaf's midpoint.
        var centeringX = rect.centerX() - hourBounds.value.centerX()
        var centeringY = rect.centerY() - hourBounds.value.centerY()
        canvas.drawText(hourText, centeringX, centeringY, textPaint.value)
        // RIGHT
        rect.offsetTo(size.width - rect.width(), 0f)
        canvas.drawBitmap(bitmap, null, rect, paint)
        centeringX = rect.centerX() - minuteBounds.value.centerX()
        centeringY = rect.centerY() - minuteBounds.value.centerY()
        canvas.drawText(minuteText, centeringX, centeringY, textPaint.value)
        rect.recycle()

        drawMarker(canvas)
    }
}
