package app.opengl.programs

import android.opengl.GLES20
import app.opengl.canvas.ConfigPreset

/**
 * Copies one texture over the whole target: the plain image program with its full quad.
 */
class GlBuffer : TextureRenderer() {
    private val positions = ConfigPreset.floatBuffer(ConfigPreset.FULL_QUAD)
    private val texCoords = ConfigPreset.floatBuffer(ConfigPreset.TEX_COORDS)

    /** Chooses the external (video/camera) input when [external]. */
    fun drawRect(external: Boolean) = setExternal(external)

    fun getUniform(name: String): Int = getUniformLocation(name)

    fun setUniformImage(texture: app.opengl.texture.GlTexture) = setImage(texture)

    fun blit() {
        val position = GLES20.glGetAttribLocation(programHandle, "a_position")
        val texCoord = GLES20.glGetAttribLocation(programHandle, "a_texCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, positions)
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }
}
