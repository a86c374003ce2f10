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
        y = (region.bottom - rect.bottom).roundToInt()
        width = rect.width().roundToInt()
        height = rect.height().roundToInt()
    }

    /** Switches the limit on; before the first [setup] nothing is limited. */
    fun enable() {
        if (width < 0) return
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
        GLES20.glScissor(x, y, width, height)
    }

    fun disable() {
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
    }
}
