/*
 * Builds a shader program that runs each texel through a 4x4 color matrix plus an offset. It can
 * then scale the result by a mask texture's alpha. Pixels whose background coordinate lies outside
 * [0, 1] become diagonal stripes or transparency. The int fields cache GL handles, with -1 meaning
 * not yet looked up, and invalidateLocations returns every one of them to -1. colorMatrixValues
 * holds the sixteen values of one mat4.
 */
package backend.opengl.programs;

import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class MaskedColorMatrixProgram extends ActivityEditorBuilder {
    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int backgroundTexCoordLocation = -1;
    public int imageLocation = -1;
    public int maskTextureLocation = -1;
    public int applyMaskLocation = -1;
    public int colorMatrixLocation = -1;
    public int colorOffsetLocation = -1;

    /**
     * One float per element of u_colorMatrix. invalidateLocations does not clear it.
     */
    public final float[] colorMatrixValues = new float[16];

    /**
     * color * u_colorMatrix uses color as a row vector, so output channel i comes from column i
     * plus u_colorOffset[i]. The mask is sampled at v_texCoord, the same coordinate as the image,
     * and scales the already premultiplied color, so the color stays premultiplied. For example,
     * mask alpha 0.5 turns (0.4, 0.2, 0.2, 0.8) into (0.2, 0.1, 0.1, 0.4). The stripe color is
     * scaled by the alpha left after masking, so a mask alpha of 0 makes the stripes transparent
     * too.
     */
    public MaskedColorMatrixProgram() {
        // Alpha is unpremultiplied before the matrix and premultiplied again after it, so the
        // matrix acts on straight color; a fully transparent texel divides by zero here. The mask
        // multiplies all four channels by the mask alpha only when u_applyMask is exactly 1.
        // Stripes repeat every 2/50 of the range, and a pixel is drawn when its phase is below
        // 1.5, so three quarters of each period is stripe. The line color keeps its channel
        // order.
        super(new EditorContext("attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "attribute vec4 a_backgroundTexCoord;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "varying vec2 v_backgroundTexCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
                "}"), new FragmentSource("precision mediump float;\n" +
                "\n" +
                "uniform mediump #INPUT_TYPE u_image;\n" +
                "uniform sampler2D u_maskTexture;\n" +
                "uniform int u_applyMask;\n" +
                "\n" +
                "uniform mat4 u_colorMatrix;\n" +
                "uniform vec4 u_colorOffset;\n" +
                "\n" +
                "uniform vec4 u_outsideLineColor;\n" +
                "uniform vec4 u_outsideRangeRect; //(left, top, width, height)\n" +
                "uniform float u_outsideLineAspect;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "varying vec2 v_backgroundTexCoord;\n" +
                "\n" +
                "const float lineCount   = 50.0;\n" +
                "const float lineWeight  = 1.5;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = texture2D(u_image, v_texCoord);\n" +
                "\n" +
                "    color.rgb /= color.a; // Undo premultiply alpha\n" +
                "\n" +
                "    // Apply Color Matrix\n" +
                "    color = clamp(color * u_colorMatrix + u_colorOffset, 0.0, 1.0);\n" +
                "\n" +
                "    color.rgb *= color.a; // Do premultiply alpha\n" +
                "\n" +
                "    // Apply mask\n" +
                "    if (u_applyMask == 1) {\n" +
                "        vec4 maskColor = clamp(texture2D(u_maskTexture, v_texCoord), 0.0, 1.0);\n" +
                "        color = color.rgba * maskColor.a;\n" +
                "    }\n" +
                "\n" +
                "    // Calculate outside stripes\n" +
                "    vec2 fullStageCoords = (v_backgroundTexCoord.xy * u_outsideRangeRect.zw) + u_outsideRangeRect.xy;\n" +
                "    bool vis = lineWeight > mod(lineCount * (fullStageCoords.x * u_outsideLineAspect + fullStageCoords.y), 2.0);\n" +
                "\n" +
                "    // Check if outside\n" +
                "    gl_FragColor = mix(\n" +
                "        color,\n" +
                "        mix(\n" +
                "          vec4(0.,0.,0., 0.),\n" +
                "          clamp(u_outsideLineColor * color.a, 0.0, 1.0),\n" +
                "          float(vis)\n" +
                "        ),\n" +
                "        float(\n" +
                "            v_backgroundTexCoord.x < 0.0 || // Left\n" +
                "            v_backgroundTexCoord.y < 0.0 || // Top\n" +
                "            v_backgroundTexCoord.x > 1.0 || // Right\n" +
                "            v_backgroundTexCoord.y > 1.0    // Bottom\n" +
                "        )\n" +
                "    );\n" +
                "\n" +
                "}"));
    }

    /**
     * Sets all eight cached locations back to -1. The matrix values are kept.
     */
    @Override
    public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        backgroundTexCoordLocation = -1;
        imageLocation = -1;
        maskTextureLocation = -1;
        applyMaskLocation = -1;
        colorMatrixLocation = -1;
        colorOffsetLocation = -1;
    }
}
