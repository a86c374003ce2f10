package backend.opengl.programs

/**
 * The colour adjustments that a colour matrix can't express, then the matrix: gamma, black and
 * white points (u_blacks, u_whites move them by up to a fifth of the range), shadows and
 * highlights (brightening or darkening the dark or bright tones), temperature (red against blue).
 */
class GlProgramAdjust : GlColorMatrixProgram(
    "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform float u_blacks;\n" +
            "uniform float u_whites;\n" +
            "uniform float u_temperature;\n" +
            "uniform float u_gamma;\n" +
            "uniform float u_shadows;\n" +
            "uniform float u_highlights;\n" +
            "uniform mat4 u_colorMatrix;\n" +
            "uniform vec4 u_colorOffset;\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(u_image, v_texCoord);\n" +
            "    color.rgb = pow(color.rgb, vec3(1.0 / max(u_gamma, 0.0001)));\n" +
            "    float blackPoint = -u_blacks * 0.2;\n" +
            "    float whitePoint = 1.0 - u_whites * 0.2;\n" +
            "    color.rgb = (color.rgb - blackPoint) / (whitePoint - blackPoint);\n" +
            "    float luminance = dot(clamp(color.rgb, 0.0, 1.0), vec3(0.299, 0.587, 0.114));\n" +
            "    color.rgb += u_shadows * 0.5 * (1.0 - smoothstep(0.0, 0.5, luminance));\n" +
            "    color.rgb += u_highlights * 0.5 * smoothstep(0.5, 1.0, luminance);\n" +
            "    color.r += u_temperature * 0.1;\n" +
            "    color.b -= u_temperature * 0.1;\n" +
            "    color.rgb = clamp(color.rgb, 0.0, 1.0);\n" +
            "    gl_FragColor = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
            "}"
) {
    /**
     * Blacks 1 moves the black point to −0.2, and whites 1 moves the white point to 0.8. With
     * blacks 0 and whites 1, 0.4 becomes 0.5.
     */
    @JvmField var uBlacks = -1
    @JvmField var uWhites = -1
    /**
     * Temperature 1 adds 0.1 to red and takes 0.1 from blue before the clamp.
     */
    @JvmField var uTemperature = -1
    /**
     * Gamma is floored at 0.0001 so that 1 / gamma stays finite. Gamma 2 raises 0.25 to 0.5.
     */
    @JvmField var uGamma = -1
    /**
     * Shadows act fully at luminance 0 and not at all from 0.5 up, adding at most u_shadows × 0.5.
     * Highlights mirror this above 0.5.
     */
    @JvmField var uShadows = -1
    @JvmField var uHighlights = -1

    /**
     * super resets the colour-matrix locations as well.
     */
    override fun invalidateLocations() {
        super.invalidateLocations()
        uBlacks = -1
        uWhites = -1
        uTemperature = -1
        uGamma = -1
        uShadows = -1
        uHighlights = -1
    }
}
