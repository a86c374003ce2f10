package backend.opengl.programs

import android.graphics.ColorMatrix
import android.opengl.GLES20
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * A program over the whole target that ends in a colour matrix: u_image in, u_colorMatrix and
 * u_colorOffset applied by its fragment source.
 */
abstract class GlColorMatrixProgram(fragmentSource: String) : ActivityEditorBuilder(
    EditorContext(
        "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying highp vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}"
    ),
    FragmentSource(fragmentSource)
) {
    /**
     * Set by the callers.
     */
    @JvmField var uImage = -1
    private var uColorMatrix = -1
    private var uColorOffset = -1

    override fun invalidateLocations() {
        uImage = -1
        uColorMatrix = -1
        uColorOffset = -1
    }

    fun getUniform(name: String): Int = getUniformLocation(name)

    /** Uploads the 4 × 5 Android [matrix] as u_colorMatrix and its offsets (out of 255) as u_colorOffset. */
    fun setColorMatrix(matrix: ColorMatrix) {
        val m = matrix.array
        // Looked up only while still -1, so invalidateLocations() forces a new lookup.
        if (uColorMatrix == -1) uColorMatrix = getUniform("u_colorMatrix")
        if (uColorOffset == -1) uColorOffset = getUniform("u_colorOffset")
        // The shader multiplies the colour row vector by the matrix, so row i of Android's matrix is column i here.
        val values = FloatArray(16) { m[(it / 4) * 5 + it % 4] }
        GLES20.glUniformMatrix4fv(uColorMatrix, 1, false, values, 0)
        // Android's offsets are on a 0 … 255 scale and the shader's colours on 0 … 1, so an offset
        // of 51 adds 0.2.
        GLES20.glUniform4f(uColorOffset, m[4] / 255f, m[9] / 255f, m[14] / 255f, m[19] / 255f)
    }

    fun draw() = blit()
}
