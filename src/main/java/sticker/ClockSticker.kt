/*
 * Draws an analogue clock frozen at the time the object is built: a filled circle, a stroked rim,
 * and one path joining the hour tip, the centre and the minute tip. Subclasses only pick the three
 * colours. All geometry comes from the companion constants on a fixed 1024x1024 canvas.
 */
package sticker

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import backend.opengl.geometry.PooledMatrix
import base.BaseSticker
import model.ImageSize
import java.util.Calendar

open class ClockSticker(
        context: Context,
        @ColorInt private val handColor: Int,
        @ColorInt private val fillColor: Int,
        @ColorInt private val outlineColor: Int) : BaseSticker(context) {

    /**
     * The size is fixed to match the companion geometry: RADIUS 492 plus half the 40 stroke is
     * 512, so the rim reaches the canvas edges exactly.
     */
    override fun calculateSize(): ImageSize {
        return ImageSize(1024, 1024, 0)
    }

    private val outlinePaint = Paint().apply {
        isAntiAlias = true
        color = outlineColor
        style = Paint.Style.STROKE
        strokeWidth = OUTLINE_WIDTH
    }

    private val fillPaint = Paint().apply {
        isAntiAlias = true
        color = fillColor
        style = Paint.Style.FILL
    }

    private val handPaint = Paint().apply {
        isAntiAlias = true
        color = handColor
        style = Paint.Style.STROKE
        strokeWidth = LINE_WIDTH
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.BEVEL
    }

    /**
     * Hour and minute are read once at construction, so every later draw shows that same moment;
     * Calendar.HOUR runs from 0 to 11.
     */
    private val calendar = Calendar.getInstance()
    private val hours =  calendar.get(Calendar.HOUR)
    private val minutes = calendar.get(Calendar.MINUTE)

    override fun draw(canvas: Canvas) {
        // Each hand starts pointing straight up from the centre and is then rotated clockwise
        // around it.
        val hoursLine = floatArrayOf(CENTER_X, CENTER_Y - HOUR_LINE_LENGTH)
        val minutesLine = floatArrayOf(CENTER_X, CENTER_Y - MINUTE_LINE_LENGTH)

        PooledMatrix.obtain().apply {
            // The hour hand turns 30 degrees per hour and ignores the minutes; at 3:15 the hour
            // tip maps to (777, 512) and the minute tip to (867, 512).
            setRotate(hours * 360F / 12F, CENTER_X, CENTER_Y)
            mapPoints(hoursLine)
        }.recycle()

        PooledMatrix.obtain().apply {
            setRotate(minutes * 360F / 60F, CENTER_X, CENTER_Y)
            mapPoints(minutesLine)
        }.recycle()

        val path = Path()
        path.moveTo(hoursLine[0], hoursLine[1])
        path.lineTo(CENTER_X, CENTER_Y)
        path.lineTo(minutesLine[0], minutesLine[1])
        // The fill is drawn before the outline and the outline before the hands, so the hands sit
        // on top of the rim.
        canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, fillPaint)
        canvas.drawCircle(CENTER_X, CENTER_Y, RADIUS, outlinePaint)
        canvas.drawPath(path, handPaint)


    }

    companion object {
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val CENTER_X = 512F
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val CENTER_Y = 512F
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val HOUR_LINE_LENGTH = 265F
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val MINUTE_LINE_LENGTH = 355F
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val RADIUS = 492F
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val OUTLINE_WIDTH = 40F
        @Deprecated("FUTURE: this will continuous scale in the future")
        private const val LINE_WIDTH = 60F
    }
}
