/*
 * Creates a new DefaultGlTexture per call and passes GL_NEAREST for both filter values and
 * GL_CLAMP_TO_EDGE for both wrap values. Sampling therefore takes the nearest texel and clamps
 * coordinates at the edges instead of repeating them.
 */
package ly.img.android.pesdk.ui.panels

import android.opengl.GLES20
import texture.DefaultGlTexture
import app.opengl.texture.GlTexture

internal object TextureParamsFactory : () -> GlTexture {
    override fun invoke(): GlTexture {
        val texture = DefaultGlTexture()
        texture.setParameters(
            GLES20.GL_NEAREST,
            GLES20.GL_NEAREST,
            GLES20.GL_CLAMP_TO_EDGE,
            GLES20.GL_CLAMP_TO_EDGE
        )
        return texture
    }
}
