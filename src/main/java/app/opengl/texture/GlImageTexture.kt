package app.opengl.texture

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

/**
 * A texture holding a bitmap uploaded to it.
 */
class GlImageTexture : GlTexture(GLES20.GL_TEXTURE_2D) {
    /**
     * The size stays 1 × 1 until a bitmap is set.
     */
    private var width = 1
    private var height = 1

    override fun getWidth() = width
    override fun getHeight() = height

    /** Uploads [bitmap]. */
    fun setBitmap(bitmap: Bitmap) = setLutData(bitmap)

    /** Uploads [bitmap] (a lookup table image); null leaves the texture as it is. */
    fun setLutData(bitmap: Bitmap?) {
        bitmap ?: return
        width = bitmap.width
        height = bitmap.height
        // This creates and binds the texture with the stored parameters; texImage2D then uploads
        // into the bound texture.
        allocateStorage(minFilter, magFilter, wrapU, wrapV)
        GLUtils.texImage2D(target, 0, bitmap, 0)
        OpenGlException.checkGlError()
    }
}
