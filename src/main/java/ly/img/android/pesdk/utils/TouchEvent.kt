package ly.img.android.pesdk.utils

import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlin.math.atan2
import kotlin.math.hypot

/**
 * A touch on the editor's preview, handed to its layers: the [motionEvent] and its pointers mapped into the
 * layers' coordinates. Every gesture is measured from its start, the last event that put a pointer down or up.
 */
class TouchEvent private constructor(
    val motionEvent: MotionEvent,
    /** x, y of each pointer that stays on the screen. */
    private val points: FloatArray,
    /** The same where the gesture started. */
    private val startPoints: FloatArray,
) {
    /** This touch in the view's own coordinates, as it came before [obtain] mapped it (itself where nothing was mapped). */
    var screenEvent: TouchEvent = this
        private set

    /**
     * A pointer lifted by this event is not counted, so on a pointer-up this is one less than the
     * motion event's count.
     */
    val pointerCount: Int
        get() = points.size / 2

    private val action: Int
        get() = motionEvent.actionMasked

    /** A pointer went down or up: the gesture starts again from here. */
    val isDown: Boolean
        get() = startsGesture(action)

    /** The last finger left the screen, which ends the tracked gesture. */
    val isTracking: Boolean
        get() = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL

    /** The last finger left the screen near where the first went down, before a long press: a tap. */
    val isTap: Boolean
        get() = action == MotionEvent.ACTION_UP && motionEvent.eventTime - motionEvent.downTime < ViewConfiguration.getLongPressTimeout() &&
            hypot(motionEvent.rawX - downX, motionEvent.rawY - downY) <= ViewConfiguration.getTouchSlop()

    /** This event measured against the start of its gesture. */
    val gesture: Gesture
        get() = Gesture(startPoints.copyOf(), points.copyOf())

    /**
     * screenEvent shares this copy, so recycle only one of the two.
     */
    fun recycle() = motionEvent.recycle()

    /**
     * The start and the current [positions] of a gesture's pointers; with one pointer, rotation and radius are
     * measured around the point given by [setPosition].
     */
    class Gesture(private val startPositions: FloatArray, val positions: FloatArray) {
        private var centerX = Float.NaN
        private var centerY = Float.NaN

        fun setPosition(x: Float, y: Float) {
            centerX = x
            centerY = y
        }

        fun obtainPointer(): Pointer {
            // Uses the smaller count, so indexes stay inside both arrays.
            val count = Math.min(startPositions.size, positions.size) / 2
            // With no pointers: no move, no turn, scale 1.
            if (count == 0) return Pointer(0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f)
            val firstX = startPositions[0]
            val firstY = startPositions[1]
            val secondX = positions[0]
            val secondY = positions[1]
            // Only the first two pointers count. A centre move of 10 px and 20 px gives deltaX 15.
            return if (count >= 2) {
                val startDistance = hypot(startPositions[2] - firstX, startPositions[3] - firstY)
                val distance = hypot(positions[2] - secondX, positions[3] - secondY)
                // Rotation is the difference of two atan2 angles, so it lies between -360 and 360.
                // A spread from 100 to 150 gives scale 1.5 and deltaRadius 25.
                Pointer(
                    (positions[0] + positions[2] - firstX - startPositions[2]) / 2f,
                    (positions[1] + positions[3] - firstY - startPositions[3]) / 2f,
                    angle(positions[2] - secondX, positions[3] - secondY) - angle(startPositions[2] - firstX, startPositions[3] - firstY),
                    if (startDistance > 0f) distance / startDistance else 1f,
                    (distance - startDistance) / 2f,
                    firstX, firstY, secondX, secondY
                )
            } else if (!centerX.isNaN()) {
                // With one pointer, rotation and scale are measured around the point set by
                // setPosition.
                val startRadius = hypot(firstX - centerX, firstY - centerY)
                val radius = hypot(secondX - centerX, secondY - centerY)
                Pointer(
                    secondX - firstX, secondY - firstY,
                    angle(secondX - centerX, secondY - centerY) - angle(firstX - centerX, firstY - centerY),
                    if (startRadius > 0f) radius / startRadius else 1f,
                    radius - startRadius,
                    firstX, firstY, secondX, secondY
                )
            } else {
                // With no centre set, the gesture is a plain drag.
                Pointer(secondX - firstX, secondY - firstY, 0f, 1f, 0f, firstX, firstY, secondX, secondY)
            }
        }

        fun recycle() {}

        // Degrees. With screen y pointing down, a positive angle turns clockwise on screen.
        private fun angle(x: Float, y: Float) = Math.toDegrees(atan2(y, x).toDouble()).toFloat()
    }

    /**
     * How a gesture moved since its start: the move of its centre, its turn in degrees, its scale and the change
     * of its radius; the start ([firstX], [firstY]) and current ([secondX], [secondY]) place of its first pointer.
     */
    class Pointer(
        val deltaX: Float,
        val deltaY: Float,
        val deltaRotation: Float,
        val scale: Float,
        val deltaRadius: Float,
        val firstX: Float,
        val firstY: Float,
        val secondX: Float,
        val secondY: Float,
    ) {
        fun recycle() {}
    }

    companion object {
        /**
         * Shared by all touches, so obtain must see every event of one stream, in order.
         */
        private var start = FloatArray(0)
        private var screenStart = FloatArray(0)
        private var downX = 0f
        private var downY = 0f
        /**
         * Half of MIN_VALUE keeps eventTime - lastTapTime from overflowing while staying far
         * beyond any double tap timeout.
         */
        private var lastTapTime = Long.MIN_VALUE / 2

        /** Whether the last touch obtained was a tap that followed another within the double tap time. */
        @JvmStatic
        var isDoubleTap = false
            private set

        private fun startsGesture(action: Int) =
            action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP

        /** The touch of a copy of [event], its points mapped by [matrix] (if any), with its [screenEvent]. */
        @JvmStatic
        fun obtain(event: MotionEvent, matrix: Matrix?): TouchEvent {
            // The pointer being lifted is left out. The start is reset from the pointers that
            // stay, so the gesture goes on without a jump.
            val lifted = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
            val points = ArrayList<Float>()
            for (i in 0 until event.pointerCount) {
                if (i != lifted) {
                    points += event.getX(i)
                    points += event.getY(i)
                }
            }
            val screen = points.toFloatArray()
            // mapPoints works in place, so it maps a copy and the screen points stay unmapped.
            val mapped = screen.copyOf().also { matrix?.mapPoints(it) }
            // The last finger's ACTION_UP does not restart the gesture; it is measured against the
            // last start.
            if (startsGesture(event.actionMasked)) {
                start = mapped
                screenStart = screen
            }
            // Copied because the system recycles the passed event after dispatch; the copy is
            // freed by recycle.
            val touch = TouchEvent(MotionEvent.obtain(event), mapped, start)
            touch.screenEvent = TouchEvent(touch.motionEvent, screen, screenStart)
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                // Raw coordinates keep the tap slop check free of the matrix.
                downX = event.rawX
                downY = event.rawY
            }
            isDoubleTap = false
            if (touch.isTap) {
                // With a 300 ms timeout, taps 250 ms apart make a double tap.
                isDoubleTap = event.eventTime - lastTapTime in 0L..ViewConfiguration.getDoubleTapTimeout().toLong()
                // Reset after a double tap, so a third tap starts a new pair.
                lastTapTime = if (isDoubleTap) Long.MIN_VALUE / 2 else event.eventTime
            }
            return touch
        }
    }
}
