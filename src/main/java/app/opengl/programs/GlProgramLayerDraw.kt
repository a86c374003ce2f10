package app.opengl.programs

import android.opengl.GLES20
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Draws a layer image (u_image) over the image drawn so far (u_backgroundImage, the whole target)
 * in one of the [app.asset.blend.BlendMode]s, given by its ordinal, mixed in by u_alpha.
 * The caller looks the locations up and keeps them in the fields below (-1: not yet).
 */
class GlProgramLayerDraw : ActivityEditorBuilder(EditorContext(VERTEX_SOURCE), FragmentSource(FRAGMENT_SOURCE)) {
    @JvmField var imageLocation = -1
    @JvmField var alphaLocation = -1
    @JvmField var backgroundImageLocation = -1
    private var blendModeLocation = -1

    /** The blend mode (ordinal) last set. */
    var blendMode = 0
        private set

    /**
     * Every cached location goes back to -1 so each is looked up again, including the blend
     * mode's.
     */
    override fun invalidateLocations() {
        imageLocation = -1
        alphaLocation = -1
        backgroundImageLocation = -1
        blendModeLocation = -1
    }

    fun uniformLocation(name: String): Int = getUniformLocation(name)

    /**
     * Values outside 1 to 8 fall through to NORMAL, which returns the layer colour. The program
     * must be in use, as glUniform sets the current program.
     */
    fun setBlendMode(mode: Int) {
        blendMode = mode
        if (blendModeLocation == -1) blendModeLocation = getUniformLocation("u_blendMode")
        GLES20.glUniform1i(blendModeLocation, mode)
    }

    /**
     * The blend works on unpremultiplied colours, with zero where alpha is 0. COLOR_BURN's divisor
     * is kept at least 0.0001. Layer alpha times u_alpha sets the mix: 0.5 and 1 give halfway. The
     * result keeps the background's alpha, so where the background is clear nothing of the layer
     * shows.
     */
    companion object {
        /**
         * v_backgroundCoord maps -1..1 to 0..1, so the background is read at the same target
         * pixel; x -1 gives 0, x 1 gives 1.
         */
        const val VERTEX_SOURCE = "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying highp vec2 v_texCoord;\n" +
                "varying highp vec2 v_backgroundCoord;\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "    v_backgroundCoord = a_position.xy * 0.5 + 0.5;\n" +
                "}"

        // Modes in BlendMode's order: NORMAL, DARKEN, SCREEN, OVERLAY, LIGHTEN, MULTIPLY,
        // COLOR_BURN, SOFT_LIGHT, HARD_LIGHT; colours are premultiplied.
        const val FRAGMENT_SOURCE = "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "varying vec2 v_backgroundCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "uniform sampler2D u_backgroundImage;\n" +
                "uniform float u_alpha;\n" +
                "uniform int u_blendMode;\n" +
                "vec3 overlay(vec3 b, vec3 s) {\n" +
                "    return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, b));\n" +
                "}\n" +
                "vec3 blend(vec3 b, vec3 s) {\n" +
                "    if (u_blendMode == 1) return min(b, s);\n" +
                "    if (u_blendMode == 2) return 1.0 - (1.0 - b) * (1.0 - s);\n" +
                "    if (u_blendMode == 3) return overlay(b, s);\n" +
                "    if (u_blendMode == 4) return max(b, s);\n" +
                "    if (u_blendMode == 5) return b * s;\n" +
                "    if (u_blendMode == 6) return 1.0 - min(vec3(1.0), (1.0 - b) / max(s, vec3(0.0001)));\n" +
                "    if (u_blendMode == 7) return mix(2.0 * b * s + b * b * (1.0 - 2.0 * s),\n" +
                "        sqrt(b) * (2.0 * s - 1.0) + 2.0 * b * (1.0 - s), step(0.5, s));\n" +
                "    if (u_blendMode == 8) return overlay(s, b);\n" +
                "    return s;\n" +
                "}\n" +
                "void main() {\n" +
                "    vec4 background = texture2D(u_backgroundImage, v_backgroundCoord);\n" +
                "    vec4 layer = texture2D(u_image, v_texCoord);\n" +
                "    vec3 b = background.a > 0.0 ? background.rgb / background.a : vec3(0.0);\n" +
                "    vec3 s = layer.a > 0.0 ? layer.rgb / layer.a : vec3(0.0);\n" +
                "    vec3 mixed = mix(b, blend(b, s), layer.a * u_alpha);\n" +
                "    gl_FragColor = vec4(mixed * background.a, background.a);\n" +
                "}"
    }
}
