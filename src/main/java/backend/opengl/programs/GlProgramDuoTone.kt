package backend.opengl.programs

import android.graphics.Color
import android.opengl.GLES20

/**
 * Duotone: each pixel's luminance picks a colour between u_colorA (dark) and u_colorB (light).
 */
class GlProgramDuoTone : GlFilterProgram(
    "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform vec4 u_colorA;\n" +
            "uniform vec4 u_colorB;\n" +
            "uniform float u_mixCoefficient;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(u_image, v_texCoord);\n" +
            "    float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n" +
            "    vec3 duoTone = mix(u_colorA.rgb, u_colorB.rgb, luminance);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, duoTone, u_mixCoefficient), color.a);\n" +
            "}"
) {
    /**
     * Luminance 0 gives colour A and luminance 1 gives colour B. A mix coefficient of 0 leaves the
     * image unchanged.
     */
    fun setColorA(color: Int) = bindColor("u_colorA", color)

    fun setColorB(color: Int) = bindColor("u_colorB", color)

    /**
     * Colour channels 0 … 255 become 0 … 1. Alpha is uploaded, but the shader reads only rgb and
     * keeps the image's own alpha.
     */
    private fun bindColor(name: String, color: Int) = GLES20.glUniform4f(
        location(name), Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f
    )
}
