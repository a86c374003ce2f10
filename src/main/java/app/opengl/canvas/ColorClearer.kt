package app.opengl.canvas

import android.opengl.GLES20

/**
 * Clears the bound target to a colour.
 */
class ColorClearer {
    /**
     * Only the colour buffer is cleared; depth and stencil keep their contents.
     */
    fun renewClear(red: Float, green: Float, blue: Float, alpha: Float) {
        GLES20.glClearColor(red, green, blue, alpha)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
    }

    companion object {
        @JvmField
        val DEFAULT = ColorClearer()
    }
}
