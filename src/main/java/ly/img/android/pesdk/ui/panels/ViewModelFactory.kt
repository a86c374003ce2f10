/*
 * Returns a new GlBuffer, built with no arguments, on each call as a no-argument function object.
 */
package ly.img.android.pesdk.ui.panels

import app.opengl.programs.GlBuffer

internal object ViewModelFactory : () -> GlBuffer {
    override fun invoke(): GlBuffer =
        GlBuffer()
}
