package backend.opengl.programs

import android.opengl.GLES11Ext
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Draws a sprite's texture on its quad through the sprite's colour matrix (u_colorMatrix, u_colorOffset).
 * The part of the quad outside u_outsideRangeRect (centre x, y, width, height, relative to the target)
 * shows the sprite's shape in u_outsideLineColor.
 */
class GlProgramStickerDraw : ActivityEditorBuilder(
    EditorContext(
        "attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "varying highp vec2 v_texCoord;\n" +
                "varying highp vec2 v_position;\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "    v_position = a_position.xy * 0.5 + 0.5;\n" +
                "}"
    ),
    FragmentSource(
        "precision mediump float;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "uniform mat4 u_colorMatrix;\n" +
                "uniform vec4 u_colorOffset;\n" +
                "uniform vec4 u_outsideLineColor;\n" +
                "uniform vec4 u_outsideRangeRect;\n" +
                "varying highp vec2 v_texCoord;\n" +
                "varying highp vec2 v_position;\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(u_image, v_texCoord) * u_colorMatrix + u_colorOffset;\n" +
                "    vec2 distance = abs(v_position - u_outsideRangeRect.xy) * 2.0;\n" +
                "    if (distance.x > u_outsideRangeRect.z || distance.y > u_outsideRangeRect.w) {\n" +
                "        color = vec4(u_outsideLineColor.rgb, u_outsideLineColor.a * color.a);\n" +
                "    }\n" +
                "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                "}"
    )
) {
    @JvmField var imageHandle = -1
    @JvmField var colorMatrixHandle = -1
    @JvmField var colorOffsetHandle = -1
    /**
     * Outside the range the line colour's alpha is multiplied by the sprite's alpha, so the
     * sprite's shape stays visible.
     */
    @JvmField var outsideLineColorHandle = -1
    @JvmField var outsideLineAspectHandle = -1
    /**
     * v_position maps clip space to 0 … 1 and the distance is doubled against the full size. With
     * centre x 0.5 and width 0.6, a pixel at x 0.9 has distance 0.8 and is outside.
     */
    @JvmField var outsideRangeRectHandle = -1

    /** The 4 × 4 part of the colour matrix, filled by the caller before it is uploaded. */
    @JvmField val colorMatrixBuffer = FloatArray(16)

    /**
     * -1 makes every handle be looked up again.
     */
    override fun invalidateLocations() {
        imageHandle = -1
        colorMatrixHandle = -1
        colorOffsetHandle = -1
        outsideLineColorHandle = -1
        outsideLineAspectHandle = -1
        outsideRangeRectHandle = -1
    }

    fun getUniform(name: String): Int = getUniformLocation(name)

    /** Uses the program for an input texture of [textureType] (an external texture or a 2D one). */
    fun use(textureType: Int) {
        // Any type other than GL_TEXTURE_EXTERNAL_OES counts as a 2D texture. The input type is
        // set before the program is used.
        setExternalTextureInput(textureType == GLES11Ext.GL_TEXTURE_EXTERNAL_OES)
        useProgram()
    }
}
