package app.opengl.canvas

import android.graphics.Rect
import android.opengl.GLES20

/**
 * The viewport of a draw target: [enabled] sets it to the target's size from [offset], [finish] puts
 * back the viewport that was set before.
 */
class GlRenderBuffer(private val offset: Int) {
    private var width = 0
    private var height = 0
    private val previous = IntArray(4)
    private var previousViewport: GlRenderBuffer? = null

    /** The area this viewport covers. */
    val rect: Rect
        get() = Rect(offset, offset, offset + width, offset + height)

    fun setSize(width: Int, height: Int) {
        this.width = width
        this.height = height
    }

    var enabled = false
        set(value) {
            // Only a switch from off to on saves the old viewport, so setting true twice keeps the
            // first saved one.
            if (value && !field) {
                GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, previous, 0)
                GLES20.glViewport(offset, offset, width, height)
                // Each target remembers the one it replaced, so nested targets are undone in
                // reverse order.
                previousViewport = current
                current = this
            }
            field = value
        }

    fun finish() {
        if (enabled) {
            // The setter does nothing on false but store it; the viewport is put back here.
            enabled = false
            GLES20.glViewport(previous[0], previous[1], previous[2], previous[3])
            current = previousViewport
        }
    }

    companion object {
        /** The viewport in force on this thread, if one was set through a [GlRenderBuffer]. */
        private val currentViewport = ThreadLocal<GlRenderBuffer?>()

        @JvmStatic
        var current: GlRenderBuffer?
            get() = currentViewport.get()
            set(value) = currentViewport.set(value)
    }
}
