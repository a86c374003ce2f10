package video.export

import glprogram.RenderTarget

/**
 * Creates a new render target for each reference.
 */
internal object ParamsFactory : () -> RenderTarget { override fun invoke() = RenderTarget(0) }
