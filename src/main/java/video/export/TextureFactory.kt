package video.export

import glprogram.RenderTarget

/**
 * Creates the render target sized to the codec's output.
 */
internal object TextureFactory : () -> RenderTarget { override fun invoke() = RenderTarget(0) }
