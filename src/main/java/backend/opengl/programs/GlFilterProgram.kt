package backend.opengl.programs

import app.opengl.texture.GlTexture
import android.opengl.GLES20
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * A filter drawn over the whole target from u_image, mixed with the original by u_mixCoefficient.
 */
abstract class GlFilterProgram(fragmentSource: String) : ActivityEditorBuilder(
    EditorContext(app.opengl.programs.TextureRenderer.VERTEX_SOURCE), FragmentSource(fragmentSource)
) {
    /**
     * Caches uniform locations by name. Clearing the cache makes the next lookup ask GL again.
     */
    private val locations = HashMap<String, Int>()

    override fun invalidateLocations() = locations.clear()

    protected fun location(name: String): Int = locations.getOrPut(name) { getUniformLocation(name) }

    fun bindMixCoefficient(mix: Float) = GLES20.glUniform1f(location("u_mixCoefficient"), mix)

    /**
     * The image goes on texture unit 0. Other samplers of a filter need other units.
     */
    fun bindImage(texture: GlTexture) = texture.bindToSampler(location("u_image"), GLES20.GL_TEXTURE0)

    /** Draws the filter and leaves the program. */
    fun unbind() {
        // blit() draws with this program in use, so the program is left only after drawing.
        blit()
        GLES20.glUseProgram(0)
    }
}
