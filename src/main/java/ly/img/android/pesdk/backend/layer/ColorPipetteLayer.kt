/*
 * Draws the color pipette's magnifier and moves the pipette point on touch, storing positions in
 * ColorPipetteState. onMotionEvent keeps the point inside the rectangle that getSampleRect derives
 * from the crop, and setImageRect and onActivated seed or re-clamp the position. Each frame,
 * onDrawUI reads the state and fills a disk with the picked color. It then masks the state's
 * source bitmap into a circle inside an offscreen layer while holding the state's result lock.
 * Finally it adds rings and a crosshair whose tint follows the brightness of the current color.
 */
package ly.img.android.pesdk.backend.layer

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import math.distance
import backend.opengl.geometry.GlRect
import kotlin.math.round
import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchEvent
import math.clamp

class ColorPipetteLayer (stateHandler: StateHandler) : RectLayerBase(stateHandler) {
    private val pipetteState: ColorPipetteState = stateHandler.getStateModel(ColorPipetteState::class.java)
    override fun isRelativeToCrop(): Boolean = false

    /**
     * Time of the last down event in milliseconds. A tracking event less than 150 ms after it is
     * treated as a tap that jumps the point.
     */
    private var lastTouchTime: Long = 0

    override fun doRespondOnClick(event: TouchEvent): Boolean = false

    /**
     * A single instance is reused, so each getSampleRect call overwrites the rectangle returned by
     * the previous call.
     */
    private val sampleRect: GlRect = GlRect.obtain()
    private fun getSampleRect(): GlRect {
        showState.mapCropRect(sampleRect, mappedRect)
        // Shrink by one pixel on the right and bottom edge
        sampleRect.setBottom(sampleRect.bottom - 1f)
        sampleRect.setRight(sampleRect.right - 1f)
        // Edges are rounded to whole pixels after the shrink. For example, a right edge at 300.4
        // becomes 299.4 and then 299.
        sampleRect.left = Math.round(sampleRect.left).toFloat()
        sampleRect.top = Math.round(sampleRect.top).toFloat()
        sampleRect.right = Math.round(sampleRect.right).toFloat()
        sampleRect.bottom = Math.round(sampleRect.bottom).toFloat()
        return sampleRect
    }

    private val bitmapPaint = Paint().also {
        it.isAntiAlias = true
        it.isFilterBitmap = true
    }
    /**
     * SRC_IN keeps the bitmap only where the layer already holds the white circle, which crops the
     * sampled image to a disk.
     */
    private val maskPaint = Paint().also {
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        it.isAntiAlias = true
        it.isFilterBitmap = false
    }
    private val whitePaint = Paint().also {
        it.isAntiAlias = true
        it.isFilterBitmap = true
    }

    override fun onDrawUI(canvas: Canvas) {
        if (pipetteState.isActiveLayer) {
            // Source
            val unit = 45f
            // The magnifier square reaches 45 units on each side of its center, scaled by
            // uiDensity. At uiDensity 3 it is 270 px wide.
            val border = unit * uiDensity
            val sourcePos = GlRect.obtain(-border, -border, border, border)

            // setCenter is given the pipette position, so the magnifier is centered on the
            // sampled point.
            sourcePos.setCenter(
                pipetteState.positionX,
                pipetteState.positionY
            )

            sourcePos.applyTransform(null)

            // The colored disk is 8 density units wider in radius than the magnifier circle, which
            // leaves a ring of the picked color around it.
            val fillRadius = 53f * uiDensity
            backgroundPaint.color = pipetteState.pickedColor
            canvas.drawCircle(
                sourcePos.centerX(),
                sourcePos.centerY(), fillRadius, backgroundPaint
            )

            // creates offScreen
            canvas.saveLayer(sourcePos, bitmapPaint, Canvas.ALL_SAVE_FLAG)

            // This white circle is the destination that maskPaint's SRC_IN draws into. Without it
            // the bitmap would leave nothing in the layer.
            whitePaint.color = Color.WHITE
            canvas.drawCircle(
                sourcePos.centerX(),
                sourcePos.centerY(), border, whitePaint
            )

            // sourceBitmap is read and drawn only while resultLock is held, so access stays
            // ordered with any other code that takes the same lock. A null bitmap draws nothing,
            // but the rings and crosshair still appear.
            val lock = pipetteState.resultLock
            lock.lock()
            pipetteState.sourceBitmap?.let { bitmap ->
                canvas.drawBitmap(
                    bitmap,
                    null,
                    sourcePos,
                    maskPaint
                )
            }
            lock.unlock()
            // Composites the offscreen layer back, so only the masked disk of the bitmap reaches
            // the canvas.
            canvas.restore()
            //  restore offScreen

            // Inner ring
            canvas.drawCircle(
                sourcePos.centerX(),
                sourcePos.centerY(), border, ringPaint.also { paint ->
                    paint.color = if (isLightBackground()) 0x29000000 else 0x29ffffff
                })
            // Outer ring
            canvas.drawCircle(
                sourcePos.centerX(),
                sourcePos.centerY(), fillRadius, ringPaint.also { paint ->
                    paint.color = if (!isLightBackground()) 0x29ffffff else 0x29000000
                })

            // Each crosshair arm runs from 2 to 5 density units away from the center, which leaves
            // the sampled point itself uncovered.
            val stepIn = 2f * uiDensity
            val stepOut = stepIn + 3f * uiDensity

            // Top
            canvas.drawLine(
                sourcePos.centerX(),
                sourcePos.centerY() - stepIn,
                sourcePos.centerX(),
                sourcePos.centerY() - stepOut, this.crosshairPaint
            )
            // Bottom
            canvas.drawLine(
                sourcePos.centerX(),
                sourcePos.centerY() + stepIn,
                sourcePos.centerX(),
                sourcePos.centerY() + stepOut, this.crosshairPaint
            )
            // Left
            canvas.drawLine(
                sourcePos.centerX() - stepIn,
                sourcePos.centerY(),
                sourcePos.centerX() - stepOut,
                sourcePos.centerY(), this.crosshairPaint
            )
            // Right
            canvas.drawLine(
                sourcePos.centerX() + stepIn,
                sourcePos.centerY(),
                sourcePos.centerX() + stepOut,
                sourcePos.centerY(), this.crosshairPaint
            )
            sourcePos.recycle()
        }
    }

    /**
     * Computes a luma value from currentColor, scaled to 0..1. For example, pure green gives
     * round(255 × 0.7152) = 182, and 182/255 ≈ 0.714, so a dark result switches to light.
     */
    private fun isLightBackground(): Boolean {
        val bright = round(
            Color.red(pipetteState.currentColor) * .2126f
                + Color.green(pipetteState.currentColor) * .7152f
                + Color.blue(pipetteState.currentColor) * .0722f
        ) / 255f

        // Hysteresis between 0.3 and 0.7 to avoid flickering
        if (!lightBackground && bright > 0.7) {
            lightBackground = true
        } else if (lightBackground && bright < 0.3) {
            lightBackground = false
        }
        return lightBackground
    }

    private val backgroundPaint: Paint = Paint().apply {
        style = Paint.Style.FILL
        color = 0x66ffffff
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * The getter re-tints this shared paint on every read. Each access therefore re-runs
     * isLightBackground and can update lightBackground.
     */
    val crosshairPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2.0f * uiDensity
        isAntiAlias = true
        isFilterBitmap = true
    }
        get() = field.also { paint ->
            paint.color = if (isLightBackground()) 0x66000000 else 0x66ffffff
        }

    /**
     * Its color is set at each use in onDrawUI, depending on the background brightness.
     */
    val ringPaint: Paint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.0f * uiDensity
        isAntiAlias = true
        isFilterBitmap = true
    }

    /**
     * Anchor for relative drags. It is set to the pipette position on down and shifted by any
     * overshoot past the sample rectangle, so moving back off an edge moves the point at once.
     */
    private var offsetX: Float = 0.0f
    private var offsetY: Float = 0.0f
    private var lightBackground: Boolean = false

    override fun onMotionEvent(event: TouchEvent) {
        val gesture = event.gesture
        val pointer = gesture.obtainPointer()
        val sampleRect = getSampleRect()

        // A tracking event within 150 ms of the down and under 20 density units of travel sets the
        // point to the gesture position minus the pointer delta. That point is clamped into the
        // sample rectangle.
        if (event.isTracking
            && System.currentTimeMillis() - lastTouchTime < 150
            && 20f * uiDensity > distance(0.0f, 0.0f, pointer.deltaX, pointer.deltaY)) {
            val positions = gesture.positions
            pipetteState.setPipettePosition(
                clamp(positions[0] - pointer.deltaX, sampleRect.left, sampleRect.right),
                clamp(positions[1] - pointer.deltaY, sampleRect.top, sampleRect.bottom)
            )
        } else if (event.isDown) {
            lastTouchTime = System.currentTimeMillis()
            offsetX = pipetteState.positionX
            offsetY = pipetteState.positionY
        } else {
            // Ordinary moves go relative to the anchor. The clamped target is then averaged
            // half-and-half with the old position: an old x of 100 and a target of 140 give 120.
            var destX = offsetX + pointer.deltaX
            var destY = offsetY + pointer.deltaY

            if (sampleRect.left > destX) {
                offsetX += sampleRect.left - destX
                destX = sampleRect.left
            }
            if (sampleRect.right < destX) {
                offsetX += sampleRect.right - destX
                destX = sampleRect.right
            }
            if (sampleRect.top > destY) {
                offsetY += sampleRect.top - destY
                destY = sampleRect.top
            }
            if (sampleRect.bottom < destY) {
                offsetY += sampleRect.bottom - destY
                destY = sampleRect.bottom
            }

            pipetteState.setPipettePosition(
                   destX * 0.5f + pipetteState.positionX * 0.5f,
                   destY * 0.5f + pipetteState.positionY * 0.5f
                    )
        }
        // The ready flag is set after every touch event, whichever branch ran.
        pipetteState.isPipetteReady.set(true)
        pointer.recycle()
        gesture.recycle()

        postInvalidateUi()
    }

    /**
     * Centers the pipette on the image only when it has no usable position, meaning either
     * coordinate is 0 or less.
     */
    override fun setImageRect(rect: Rect) {
        if (!(pipetteState.positionX > 0 && pipetteState.positionY > 0)) {
            pipetteState.setPipettePosition(rect.exactCenterX(), rect.exactCenterY())
        }
    }

    /**
     * Re-clamps an existing position into the current sample rectangle, so a point placed against
     * an earlier rectangle stays inside the current one.
     */
    override fun onActivated() {
        super.onActivated()
        val sampleRect = getSampleRect()
        if (pipetteState.positionX > 0 && pipetteState.positionY > 0) {
            pipetteState.setPipettePosition(
                clamp(pipetteState.positionX, sampleRect.left, sampleRect.right),
                clamp(pipetteState.positionY, sampleRect.top, sampleRect.bottom)
            )
        }
    }
}
