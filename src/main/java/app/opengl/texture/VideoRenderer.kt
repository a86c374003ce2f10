package app.opengl.texture

import android.opengl.GLES11Ext

/**
 * The external texture a video decoder draws its frames into, with the frame's size and rotation.
 */
open class VideoRenderer(@Suppress("UNUSED_PARAMETER") flags: Int) : GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
    var rotation = 0
    var textureWidth = 1
    var textureHeight = 1

    override fun getWidth() = textureWidth
    override fun getHeight() = textureHeight
}
