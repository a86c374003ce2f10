package app.opengl.canvas

import android.opengl.GLES20
import backend.opengl.geometry.GlRect
import kotlin.math.roundToInt

/**
 * Limits drawing to a rectangle of the target: [setup] takes it in pixels from the top left of
 * [region] (the target's area), [enable] and [disable] switch the limit on and off.
 */
class GlScissor {
    private var x = 0
    private var y = 0
    private var width = -1
    private var height = -1

    fun setup(rect: GlRect, region: GlRect) {
        x = (rect.left - region.left).roundToInt()
        // GL counts scissor rows from the bottom: region bottom 100, rect bottom 80 gives y 20.
        y = (region.bottom - rect.bottom).roundToInt()
        width = rect.width().roundToInt()
        height = rect.height().roundToInt()
    }

    /**
     * Limits drawing to [rect] on a target of the current viewport's size that shows [region],
     * its top at the first row as [GlLayerRect] places it.
     */
    fun set(rect: GlRect, region: GlRect) {
        val viewport = IntArray(4)
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0)
        // Example: a 1000 pixel viewport showing a 500 wide region gives a scale of 2.
        val scaleX = viewport[2] / region.width()
        val scaleY = viewport[3] / region.height()
        x = ((rect.left - region.left) * scaleX).roundToInt()
        // Measured from the top, matching GlLayerRect's unflipped y rather than setup's.
        y = ((rect.top - region.top) * scaleY).roundToInt()
        width = (rect.width() * scaleX).roundToInt()
        height = (rect.height() * scaleY).roundToInt()
    }

    /** Switches the limit on; before the first [setup] nothing is limited. */
    fun enable() {
        // Width stays -1 until setup or set runs.
        if (width < 0) return
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        GLES20.glScissor(x, y, width, height)
    }

    fun disable() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
    }
}
