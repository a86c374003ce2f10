package backend.opengl.programs

import android.graphics.ColorMatrix
import android.opengl.GLES20
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Clarity: the image's local contrast raised by u_clarity (the image less its blur over a few
 * pixels, u_pixelDimension being one pixel), then a colour matrix applied.
 */
class GlProgramClarity : ActivityEditorBuilder(
    EditorContext(
        "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying highp vec2 v_texCoord;\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}"
    ),
    FragmentSource(
        "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "uniform vec2 u_pixelDimension;\n" +
                "uniform float u_clarity;\n" +
                "uniform mat4 u_colorMatrix;\n" +
                "uniform vec4 u_colorOffset;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                "    vec2 step = u_pixelDimension * 4.0;\n" +
                "    vec4 blur = (texture2D(u_image, v_texCoord + vec2(step.x, 0.0))\n" +
                "        + texture2D(u_image, v_texCoord - vec2(step.x, 0.0))\n" +
                "        + texture2D(u_image, v_texCoord + vec2(0.0, step.y))\n" +
                "        + texture2D(u_image, v_texCoord - vec2(0.0, step.y))) * 0.25;\n" +
                "    color.rgb = clamp(color.rgb + (color.rgb - blur.rgb) * u_clarity, 0.0, 1.0);\n" +
                "    gl_FragColor = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                "}"
    )
) {
    @JvmField var uImage = -1
    @JvmField var uPixelDimension = -1
    @JvmField var uClarity = -1
    private var uColorMatrix = -1
    private var uColorOffset = -1

    override fun invalidateLocations() {
        uImage = -1
        uPixelDimension = -1
        uClarity = -1
        uColorMatrix = -1
        uColorOffset = -1
    }

    fun getUniform(name: String): Int = getUniformLocation(name)

    /** Uploads the 4 × 5 Android [matrix] as u_colorMatrix and its offsets (out of 255) as u_colorOffset. */
    fun setColorMatrix(matrix: ColorMatrix) {
        val m = matrix.array
        if (uColorMatrix == -1) uColorMatrix = getUniform("u_colorMatrix")
        if (uColorOffset == -1) uColorOffset = getUniform("u_colorOffset")
        // The shader multiplies the colour row vector by the matrix, so row i of Android's matrix is column i here.
        val values = FloatArray(16) { m[(it / 4) * 5 + it % 4] }
        GLES20.glUniformMatrix4fv(uColorMatrix, 1, false, values, 0)
        GLES20.glUniform4f(uColorOffset, m[4] / 255f, m[9] / 255f, m[14] / 255f, m[19] / 255f)
    }

    fun draw() = blit()
}
