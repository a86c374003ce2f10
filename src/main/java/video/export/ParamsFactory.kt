/*
 * Supplies a new GlRenderBuffer with argument 0 on each invocation.
 */
package video.export

import app.opengl.canvas.GlRenderBuffer

internal object ParamsFactory : () -> GlRenderBuffer { override fun invoke() = GlRenderBuffer(0) }
