package app.opengl.programs

import android.graphics.RectF
import android.opengl.GLES20
import backend.opengl.programs.GlFilterProgram

/**
 * The round crop mask: the image inside a circle of u_size target pixels around u_startPosition, softened
 * over u_gradientSize pixels, and u_bgColor outside it. [bindTransform] tells it which part of the image
 * (its region, in image pixels) the target of the given size shows, so that image places and lengths can
 * be turned into target pixels ([startPosition], [scaled]).
 */
class GlProgramCropMask : GlFilterProgram(
    "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform vec4 u_bgColor;\n" +
            "uniform vec2 u_texSize;\n" +
            "uniform vec2 u_startPosition;\n" +
            "uniform float u_size;\n" +
            "uniform float u_gradientSize;\n" +
            "void main() {\n" +
            "    float distance = length(v_texCoord * u_texSize - u_startPosition);\n" +
            "    float outside = smoothstep(u_size, u_size + u_gradientSize, distance);\n" +
            "    gl_FragColor = mix(texture2D(u_image, v_texCoord), u_bgColor, outside);\n" +
            "}"
) {
    /**
     * Empty until bindTransform; while empty, scaled and startPosition return their input
     * unchanged.
     */
    private val region = RectF()
    private var width = 1
    private var height = 1

    /** The target ([width] × [height] pixels) shows [region] of the image; [reference] holds the preview's mapping. */
    @Suppress("UNUSED_PARAMETER")
    fun bindTransform(region: RectF, reference: RectF, width: Int, height: Int) {
        // Example: a region 1000 wide on a 500 pixel target turns a 100 pixel radius into 50.
        this.region.set(region)
        this.width = width
        this.height = height
    }

    /** A length in image pixels as target pixels. */
    fun scaled(value: Float): Float = if (region.isEmpty) value else value * width / region.width()

    /** The image place ([x], [y]) in target pixels. */
    fun startPosition(x: Float, y: Float): FloatArray =
        if (region.isEmpty) floatArrayOf(x, y)
        else floatArrayOf((x - region.left) * width / region.width(), (y - region.top) * height / region.height())

    fun bindBgColor(red: Float, green: Float, blue: Float, alpha: Float) = GLES20.glUniform4f(location("u_bgColor"), red, green, blue, alpha)

    /**
     * Must be the target size in pixels, as the shader multiplies v_texCoord by it and compares
     * with u_startPosition and u_size.
     */
    fun bindTexSize(width: Float, height: Float) = GLES20.glUniform2f(location("u_texSize"), width, height)

    /**
     * Beyond u_size plus u_gradientSize only u_bgColor is drawn.
     */
    fun bindSize(size: Float) = GLES20.glUniform1f(location("u_size"), size)

    /**
     * GLSL leaves smoothstep undefined when this is 0 or less.
     */
    fun bindGradientSize(size: Float) = GLES20.glUniform1f(location("u_gradientSize"), size)

    /**
     * Takes the first two elements, as startPosition returns them.
     */
    fun bindStartPosition(position: FloatArray) = GLES20.glUniform2f(location("u_startPosition"), position[0], position[1])
}
