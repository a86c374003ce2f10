/*
 * Supplies a fresh 1×1 framebuffer texture with linear filtering and edge clamping on both axes,
 * for sizing later.
 */
package ly.img.android.pesdk.backend.operator.rox

import android.opengl.GLES20.GL_CLAMP_TO_EDGE
import android.opengl.GLES20.GL_LINEAR
import app.opengl.texture.GlFrameBufferTexture

val CreateOutputTexture: () -> GlFrameBufferTexture = {
    GlFrameBufferTexture(1, 1).apply {
        this.allocateStorage(GL_LINEAR, GL_LINEAR, GL_CLAMP_TO_EDGE, GL_CLAMP_TO_EDGE)
    }
}
