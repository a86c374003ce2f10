package backend.opengl.programs

/**
 * Clarity: the image's local contrast raised by u_clarity (the image less its blur over a few
 * pixels, u_pixelDimension being one pixel), then a colour matrix applied.
 */
class GlProgramClarity : GlColorMatrixProgram(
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
) {
    /**
     * The blur samples four pixels away on each side, e.g. (1/1000, 1/800) per pixel for a 1000 ×
     * 800 input.
     */
    @JvmField var uPixelDimension = -1
    /**
     * Clarity 0 leaves the colour unchanged. With clarity 1, a colour of 0.6 over a blur of 0.5
     * becomes 0.7.
     */
    @JvmField var uClarity = -1

    override fun invalidateLocations() {
        super.invalidateLocations()
        uPixelDimension = -1
        uClarity = -1
    }
}
