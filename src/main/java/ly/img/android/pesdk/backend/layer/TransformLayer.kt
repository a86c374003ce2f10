package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.utils.TouchEvent

/**
 * The layer of [TransformSettings] (the crop tool). While it is active it dims the image outside
 * the crop rect and draws the crop frame with its thirds on the UI overlay, in screen coordinates
 * (the crop rect mapped by the world transformation).
 */
class TransformLayer(stateHandler: StateHandler) : RectLayerBase(stateHandler) {
    private val transformSettings = stateHandler.getStateModel(TransformSettings::class.java)

    /** The crop rect on the screen, as [refresh] last took it. */
    private val screenCropRect = RectF()

    private val dimPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 2 * uiDensity
    }
    private val gridPaint = Paint(framePaint).apply {
        strokeWidth = uiDensity
        alpha = 128
    }

    /** Takes the crop rect anew from the settings (after an aspect, rotation or crop change) and redraws. */
    fun refresh() {
        val cropRect = transformSettings.obtainCropRect()
        synchronized(screenCropRect) {
            screenCropRect.set(cropRect)
            mappedRect.mapRect(screenCropRect)
        }
        cropRect.recycle()
        postInvalidateUi()
    }

    override fun syncFromState(stateModel: ly.img.android.pesdk.backend.model.state.EditorShowState) {
        super.syncFromState(stateModel)
        refresh()
    }

    override fun onActivated() {
        refresh()
        super.onActivated()
    }

    override fun doRespondOnClick(event: TouchEvent): Boolean = false

    /** The crop tool shows the whole image, not the cropped part. */
    override fun isRelativeToCrop(): Boolean = false

    /** The layer works in screen coordinates from the world transformation; the image rect is not kept. */
    override fun setImageRect(imageRect: Rect) {}

    override fun onDrawUI(canvas: Canvas) {
        if (!isEnabled) return
        val rect = synchronized(screenCropRect) { RectF(screenCropRect) }
        if (rect.isEmpty) return
        val width = canvas.width.toFloat()
        val height = canvas.height.toFloat()
        canvas.drawRect(0f, 0f, width, rect.top, dimPaint)
        canvas.drawRect(0f, rect.bottom, width, height, dimPaint)
        canvas.drawRect(0f, rect.top, rect.left, rect.bottom, dimPaint)
        canvas.drawRect(rect.right, rect.top, width, rect.bottom, dimPaint)
        for (i in 1..2) {
            val x = rect.left + rect.width() * i / 3
            val y = rect.top + rect.height() * i / 3
            canvas.drawLine(x, rect.top, x, rect.bottom, gridPaint)
            canvas.drawLine(rect.left, y, rect.right, y, gridPaint)
        }
        canvas.drawRect(rect, framePaint)
    }
}
