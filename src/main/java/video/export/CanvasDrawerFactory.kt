package video.export

import gldraw.GlBuffer

/**
 * Creates the buffer used to draw canvas frames.
 */
internal object CanvasDrawerFactory : () -> GlBuffer { override fun invoke() = GlBuffer() }
