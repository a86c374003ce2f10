/*
 * Draws and edits the focus region overlay for the linear, mirrored and radial focus types,
 * reading and writing FocusSettings. Two TransformedVector instances carry the geometry.
 * currentRect snapshots the settings at touch down, and dragRect is rebuilt from that snapshot on
 * each move, changed by the gesture and written back to FocusSettings as position, two radii and
 * rotation. updateFocusRects has to run first so both vectors use the current crop size. The
 * overlay is drawn at fadeAlpha, which fadeAnimator lowers after touch up through
 * AnimationUpdateListener kind 0.
 */
package ly.img.android.pesdk.backend.layer

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import math.distance
import math.toAlpha
import com.simplemobiletools.gallery.prp.R
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import license.SdkContext
import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ResourceBitmaps
import ly.img.android.pesdk.utils.TouchEvent
import ly.img.android.pesdk.utils.TransformedVector
import math.clamp

class FocusLayer(stateHandler: StateHandler) : RectLayerBase(stateHandler) {
    private companion object {
        /**
         * Only these types draw or react to touch. Any other focus type leaves the layer inert.
         */
        private val focusModes = arrayListOf(
            FocusSettings.FocusType.LINEAR,
            FocusSettings.FocusType.MIRRORED,
            FocusSettings.FocusType.RADIAL
        )

        /**
         * Hit tolerance for thumbs and lines in density units, so 48 px at uiDensity 2.
         */
        private val thumbSize = 24f
    }

    override fun isRelativeToCrop(): Boolean = false

    /**
     * Runs from 1 to 0 over 500 ms after a 2000 ms delay, and each frame writes fadeAlpha.
     */
    private val fadeAnimator = ValueAnimator.ofFloat(1f, 0f).also{
        it.duration = 500
        it.startDelay = 2000
        it.addUpdateListener(AnimationUpdateListener(0, this))
    }

    override fun doRespondOnClick(event: TouchEvent): Boolean = false

    /**
     * Every FocusLayer equals every other, and hashCode depends only on the class, so a set or map
     * holds at most one of them.
     */
    override fun equals(other: Any?): Boolean =
        other != null && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun syncFromState(stateEventType: EditorShowState) {
        super.syncFromState(stateEventType)
    }

    private val linePaint = Paint().also {
        it.style = Paint.Style.STROKE
        it.color = 0x60ffffff
        it.isAntiAlias = true
        it.isFilterBitmap = true
    }
    private val ovalRect = RectF()

    override fun onDrawUI(canvas: Canvas) {
        if (!isEnabled) return
        if (focusModes.contains(focusSettings.focusType)) {
            updateFocusRects()

            // dragRect is rebuilt from FocusSettings on each frame, so the overlay always reflects
            // the stored settings.
            dragRect.setSourcePositionDouble(
                focusSettings.x,
                focusSettings.y,
                focusSettings.widthRatio,
                focusSettings.heightRatio,
                focusSettings.rotation
            )

            val x = dragRect.destinationX
            val y = dragRect.destinationY
            val rot = dragRect.destinationRotationRaw
            // The inner circle or lines use sourceRadius, while the thumbs sit at
            // destinationRadius.
            val radius = dragRect.sourceRadius
            val outerRadius = dragRect.destinationRadius

            // Nothing is drawn at fadeAlpha 0. Line alpha scales from 128, so fadeAlpha 0.5 gives
            // about 64.
            if (fadeAlpha > 0) {
                linePaint.strokeWidth = 2.0f * uiDensity
                linePaint.alpha = (128 * fadeAlpha).toAlpha()

                when (focusSettings.focusType) {
                    FocusSettings.FocusType.RADIAL -> {
                        ovalRect.set(x - radius, y - radius, x + radius, y + radius)
                        canvas.drawOval(ovalRect, linePaint)
                        drawCenterThumb(canvas, x, y, rot, radius)
                        drawThumb(canvas, x, y, rot, outerRadius, 2)
                        drawThumb(canvas, x, y, rot + 180, outerRadius, 2)
                    }
                    FocusSettings.FocusType.LINEAR -> {
                        val b = bounds
                        // Lines extend five times the larger bounds dimension each way, so after
                        // rotation they still cross the view. Bounds of 1080×1920 give 9600 px per
                        // side.
                        val distance: Float = max(b.width(), b.height()).toFloat() * 5f
                        val points = floatArrayOf(
                            x - distance,
                            y,
                            x + distance,
                            y
                        )
                        rotatePoints(x, y, rot, points)
                        drawCenterThumb(canvas, x, y, rot, radius)
                        canvas.drawLine(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            linePaint
                        )
                        drawThumb(canvas, x, y, rot, outerRadius, 1)
                    }

                    FocusSettings.FocusType.MIRRORED -> {
                        val b = bounds
                        val distance: Float = max(b.width(), b.height()).toFloat() * 5f
                        // Two parallel lines at plus and minus radius from the center, which are
                        // rotated together about it.
                        val points = floatArrayOf(
                            x - distance,
                            y - radius,
                            x + distance,
                            y - radius,

                            x - distance,
                            y + radius,
                            x + distance,
                            y + radius
                        )
                        rotatePoints(x, y, rot, points)
                        canvas.drawLine(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            linePaint
                        )
                        canvas.drawLine(
                            points[4],
                            points[5],
                            points[6],
                            points[7],
                            linePaint
                        )
                        drawCenterThumb(canvas, x, y, rot, radius)
                        drawThumb(canvas, x, y, rot, outerRadius, 2)
                        drawThumb(canvas, x, y, rot + 180, outerRadius, 2)
                    }

                    else -> Unit
                }
            }
        }
    }

    private val tempMatrix = PooledMatrix.obtainPermanent()
    private val thumbRect = RectF()
    /**
     * Draws centerThumb rotated about (x, y), with each half-size capped at radius. A 48 px wide
     * bitmap with radius 10 is drawn 20 px wide. It uses linePaint, so it fades with the lines.
     */
    private fun drawCenterThumb(canvas: Canvas, x: Float, y: Float, rot: Float, radius: Float) {
        canvas.save()

        val matrix = tempMatrix
        matrix.reset()
        matrix.setRotate(rot, x, y)
        canvas.concat(matrix)

        val w = min(centerThumb.width / 2.0f, radius)
        val h = min(centerThumb.height / 2.0f, radius)

        thumbRect.set(
            x - w,
            y - h,
            x + w,
            y + h
        )
        canvas.drawBitmap(centerThumb, null, thumbRect, linePaint)
        canvas.restore()
    }

    /**
     * Type 1 centers the gradient thumb on the point outerRadius above the center, and type 2 puts
     * the thumb's bottom edge on that point. Because the canvas is rotated first, the point
     * follows the region's axis, and rot + 180 places a thumb on the opposite side.
     */
    private fun drawThumb(
        canvas: Canvas,
        x: Float,
        y: Float,
        rot: Float,
        outerRadius: Float,
        type: Int
    ) {
        canvas.save()

        val matrix = tempMatrix
        matrix.reset()
        matrix.setRotate(rot, x, y)
        canvas.concat(matrix)

        when (type) {
            1 -> thumbRect.set(
                x - gradientThumb.width / 2.0f,
                y - gradientThumb.height / 2.0f - outerRadius,
                x + gradientThumb.width / 2.0f,
                y + gradientThumb.height / 2.0f - outerRadius
            )
            2 -> thumbRect.set(
                x - gradientThumb.width / 2.0f,
                y - gradientThumb.height - outerRadius,
                x + gradientThumb.width / 2.0f,
                y - outerRadius
            )
            0 -> throw NullPointerException()
        }
        canvas.drawBitmap(gradientThumb, null, thumbRect, linePaint)
        canvas.restore()
    }

    @Synchronized
    private fun rotatePoints(x: Float, y: Float, rot: Float, points: FloatArray) {
        tempMatrix.reset()
        tempMatrix.setRotate(rot, x, y)
        tempMatrix.mapPoints(points)
    }

    // 1 = move/scale/rotate, 2 = resize radius, 3 = rotate via thumb
    private var dragMode = 1
    override fun onMotionEvent(event: TouchEvent) {
        if (!isEnabled) return
        if (focusModes.contains(focusSettings.focusType)) {
            // Raw down shows the overlay fully. Raw up sets it to full and restarts the delayed
            // fade.
            when (event.motionEvent.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    setTouchDown(true)
                }
                MotionEvent.ACTION_UP -> {
                    setTouchDown(false)
                }
            }
            updateFocusRects()
            val gesture = event.gesture

            val l = FocusSettings.FocusType.LINEAR
            val r = FocusSettings.FocusType.RADIAL

            val drag = currentRect
            // On down, currentRect snapshots the settings and a single touch picks the drag mode.
            // Every other event edits dragRect and saves the result.
            when (event.isDown) {
                true -> {
                    drag.setSourcePositionDouble(
                        focusSettings.x,
                        focusSettings.y,
                        focusSettings.widthRatio,
                        focusSettings.heightRatio,
                        focusSettings.rotation
                    )
                    if (event.pointerCount == 1) {
                        val pointer = gesture.positions
                        val centerX = drag.destinationX
                        val centerY = drag.destinationY
                        val centerRot = drag.destinationRotationRaw

                        // Thumb positions are outerRadius above and below the center, rotated with
                        // the region.
                        val thumbPoint = floatArrayOf(
                            drag.destinationX,
                            drag.destinationY - drag.destinationRadius,
                            drag.destinationX,
                            drag.destinationY + drag.destinationRadius
                        )
                        rotatePoints(centerX, centerY, centerRot, thumbPoint)

                        val minCenterDistance = distance(pointer[0], pointer[1],
                            thumbPoint[0], thumbPoint[1])
                        // LINEAR draws only the upper thumb, so only the other types also test the
                        // lower one.
                        val minDistance =
                            if (focusSettings.focusType != l) min(
                                distance(pointer[0], pointer[1], thumbPoint[2], thumbPoint[3]),
                                minCenterDistance
                            )
                            else minCenterDistance

                        // Within thumbSize of a thumb, the mode is 3. Otherwise, touching near the
                        // circle edge (RADIAL) or near either line (MIRRORED) gives mode 2.
                        // Anything else gives mode 1.
                        dragMode = if (minDistance <= thumbSize * uiDensity) 3
                        else {
                            val hit = when (focusSettings.focusType) {
                                FocusSettings.FocusType.LINEAR -> false
                                FocusSettings.FocusType.RADIAL -> thumbSize * uiDensity >= abs(
                                    drag.sourceRadius - distance(
                                        pointer[0],
                                        pointer[1],
                                        drag.destinationX,
                                        drag.destinationY
                                    )
                                )
                                FocusSettings.FocusType.MIRRORED -> {
                                    // The touch is rotated back by the region's rotation, so the
                                    // mirrored lines become horizontal and the test only compares
                                    // y with the center plus or minus sourceRadius.
                                    val re = floatArrayOf(pointer[0], pointer[1])
                                    rotatePoints(
                                        drag.destinationX,
                                        drag.destinationY,
                                        -drag.destinationRotationRaw,
                                        re
                                    )
                                    min(
                                        abs(re[1] - drag.destinationY + drag.sourceRadius),
                                        abs(re[1] - drag.destinationY - drag.sourceRadius)
                                    ) <= thumbSize * uiDensity
                                }
                                else -> false
                            }
                            if (hit) 2 else 1
                        }

                        // Only radial radius drags and thumb drags give the gesture the region
                        // center as its position. The other modes keep the touch position.
                        if (dragMode == 2 && focusSettings.focusType == r || dragMode == 3) {
                            gesture.setPosition(drag.destinationX, drag.destinationY)
                        }
                    }
                }
                else -> {
                    // Each move applies the pointer's delta to the down-time snapshot, not to the
                    // previous move's result.
                    dragRect.setSourcePosition(
                        currentRect.sourceX,
                        currentRect.sourceY,
                        currentRect.sourceWidthRaw,
                        currentRect.sourceHeightRaw,
                        currentRect.sourceRotationRaw
                    )

                    // Repeated on each move, so the gesture keeps the region center as its
                    // position for these modes.
                    if (dragMode == 2 && focusSettings.focusType == r || dragMode == 3) {
                        gesture.setPosition(drag.destinationX, drag.destinationY)
                    }

                    val pointer = gesture.obtainPointer()

                    val mapping = mappedRect
                    when (dragMode) {
                        // Moves, rotates and pinch-scales the whole region, then clamps its center
                        // into the mapped crop rectangle.
                        1 -> {
                            dragRect.moveDestination(pointer.deltaX, pointer.deltaY)
                            dragRect.destinationRotation(dragRect.destinationRotationRaw + pointer.deltaRotation)
                            dragRect.sourceRadius(dragRect.sourceRadius * pointer.scale)
                            dragRect.destinationRadiusRaw(dragRect.destinationRadius * pointer.scale)
                            // Dont drag out off image
                            val cropRect = GlRect.obtainTemp()
                            showState.mapCropRect(cropRect, mapping)
                            val newX = clamp(dragRect.destinationX, cropRect.left, cropRect.right)
                            val newY = clamp(dragRect.destinationY, cropRect.top, cropRect.bottom)
                            val xDiff = newX - dragRect.destinationX
                            val yDiff = newY - dragRect.destinationY
                            // Shifting the snapshot by the same correction absorbs the overshoot,
                            // so a finger that went past the crop edge moves the region again as
                            // soon as it turns back.
                            if (xDiff != 0f || yDiff != 0f) {
                                currentRect.setDestination(
                                    currentRect.destinationX + xDiff,
                                    currentRect.destinationY + yDiff
                                )
                            }
                            dragRect.setDestinationPosition(newX, newY)
                            cropRect.recycle()
                        }
                        2 -> {
                            when (focusSettings.focusType) {
                                // RADIAL grows the inner radius by the pointer's radius change.
                                r -> dragRect.sourceRadius(dragRect.sourceRadius + pointer.deltaRadius)

                                FocusSettings.FocusType.MIRRORED -> {
                                    val re = floatArrayOf(
                                        pointer.firstX,
                                        pointer.firstY,
                                        pointer.secondX,
                                        pointer.secondY
                                    )
                                    rotatePoints(
                                        drag.destinationX,
                                        drag.destinationY,
                                        mapping.mapAngle(-drag.destinationRotationRaw),
                                        re
                                    )
                                    // The y difference of the rotated points is added to
                                    // sourceRadius. Its sign depends on which side of the center
                                    // re[3] lies and is inverted when the mapping is skewed.
                                    dragRect.sourceRadius(
                                        dragRect.sourceRadius + (if ((re[3] < drag.destinationY) != mapping.isSkewed) {
                                            re[3] - re[1]
                                        } else {
                                            re[1] - re[3]
                                        })
                                    )
                                }

                                else -> Unit
                            }
                        }
                        3 -> {
                            // A thumb drag sets rotation and outer radius. For LINEAR the inner
                            // radius follows at half, so an outer radius of 200 gives 100.
                            dragRect.destinationRotation(dragRect.destinationRotationRaw + pointer.deltaRotation)
                            dragRect.destinationRadiusRaw(dragRect.destinationRadius + pointer.deltaRadius)
                            if (focusSettings.focusType == l) {
                                dragRect.sourceRadius(dragRect.destinationRadius / 2)
                            }
                        }
                    }
                    val xPosition = dragRect.normalizedSourceX
                    val yPosition = dragRect.normalizedSourceY
                    val rotation = dragRect.sourceRotationRaw
                    // Raw width and height are divided by minContextSize to give the stored radii.
                    // For example, 150 over 1000 gives 0.15.
                    val radius = dragRect.sourceWidthRaw / dragRect.minContextSize
                    val radiusOut = dragRect.sourceHeightRaw / dragRect.minContextSize
                    focusSettings.setFocus(
                        xPosition,
                        yPosition,
                        radius,
                        radiusOut,
                        rotation
                    )
                    pointer.recycle()
                }
            }
            gesture.recycle()
            postInvalidateUi()
        }
    }

    /**
     * Overlay opacity from 0 to 1. It starts at 0, so nothing shows until the first touch.
     */
    var fadeAlpha = 0f
    fun setTouchDown(b: Boolean) {
        if (b) {
            fadeAnimator.cancel()
            fadeAlpha = 1f
        } else {
            // Cancelling before start resets the 2000 ms delay, so the fade always counts from the
            // latest release.
            fadeAlpha = 1f
            fadeAnimator.cancel()
            fadeAnimator.start()
        }
        postInvalidateUi()
    }

    private fun updateFocusRects() {
        // Both vectors get the same mapping and crop size, and this has to happen before any
        // conversion in drawing or touch handling.
        val cropOrig = showState.cropRect
        val width = cropOrig.width()
        val height = cropOrig.height()
        currentRect.setTransformationSize(mappedRect, width, height)
        dragRect.setTransformationSize(
            mappedRect,
            cropOrig.width(),
            cropOrig.height()
        )
    }

    @JvmField
    val focusSettings = stateHandler.getStateModel(FocusSettings::class.java)

    /**
     * Decoded once per layer. The gradient thumb is drawn at the bitmap's pixel size, while the
     * center thumb is capped by the radius.
     */
    private val gradientThumb: Bitmap = ResourceBitmaps.decodeSampled(SdkContext.getResources(), R.drawable.imgly_icon_focus_gradient_thumb)
    private val centerThumb: Bitmap = ResourceBitmaps.decodeSampled(SdkContext.getResources(), R.drawable.imgly_icon_focus_center_thumb)

    override fun onActivated() {
        super.onActivated()
        postInvalidateUi()
    }

    override fun onDeactivated() {
        super.onDeactivated()
        postInvalidateUi()
    }

    /**
     * Only requests a redraw. The focus geometry comes from the crop on the next draw.
     */
    override fun setImageRect(rect: Rect) {
        postInvalidateUi()
    }

    /**
     * Taken from the pool for the layer's lifetime. currentRect holds the down-time snapshot and
     * dragRect is the working copy.
     */
    private val currentRect = TransformedVector.pool.acquire()
    private val dragRect = TransformedVector.pool.acquire()
}
