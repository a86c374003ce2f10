package app.opengl.programs

import android.opengl.GLES20
import app.opengl.texture.GlTexture
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Draws one texture as it is onto the shape that enables it.
 */
open class TextureRenderer : ActivityEditorBuilder(EditorContext(VERTEX_SOURCE), FragmentSource(FRAGMENT_SOURCE)) {
    private var imageLocation = -1
    private var image: GlTexture? = null

    override fun invalidateLocations() {
        imageLocation = -1
    }

    fun setExternal(external: Boolean) = setExternalTextureInput(external)

    fun setImage(texture: GlTexture) {
        // The location is looked up once and kept until invalidateLocations sets it back to -1.
        if (imageLocation == -1) imageLocation = getUniformLocation("u_image")
        image = texture
        // Unit 0 is always used, so this program holds one image at a time.
        texture.bindToSampler(imageLocation, GLES20.GL_TEXTURE0)
    }

    /** Linear filtering for the bound image when [needLerp], else nearest. */
    fun setLerp(needLerp: Boolean) {
        // With no image set there is no target, so nothing changes. The filters apply to whatever
        // texture is bound to that target on the active unit.
        val target = image?.target ?: return
        val filter = if (needLerp) GLES20.GL_LINEAR else GLES20.GL_NEAREST
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter)
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter)
    }

    companion object {
        /**
         * Texture coordinates pass through unchanged; only x and y of a_texCoord are used.
         */
        const val VERTEX_SOURCE = "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying highp vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}"
        const val FRAGMENT_SOURCE = "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(u_image, v_texCoord);\n" +
                "}"
    }
}
