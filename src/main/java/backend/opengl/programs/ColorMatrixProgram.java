/*
 * Builds a shader program that runs each texel of u_image through a 4x4 color matrix plus an
 * offset, working on straight color. It then replaces pixels whose background coordinate falls
 * outside [0, 1] on either axis with diagonal stripes or full transparency. The int fields cache
 * GL handles, with -1 meaning not yet looked up, and invalidateLocations returns them all to -1.
 * colorMatrixValues is sized to hold exactly one mat4.
 */
package backend.opengl.programs;

import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class ColorMatrixProgram extends ActivityEditorBuilder {
    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int backgroundTexCoordLocation = -1;
    public int imageLocation = -1;
    public int colorMatrixLocation = -1;
    public int colorOffsetLocation = -1;

    /**
     * color * u_colorMatrix treats color as a row vector, so output channel i is the dot product
     * of the straight RGBA with column i of the matrix, plus u_colorOffset[i]. A stripe is
     * constant along x * u_outsideLineAspect + y, so stripes run diagonally. With rect (0, 0, 1,
     * 1) and aspect 1, the point (0.02, 0) has phase 1.0 and is drawn, while (0.035, 0) has phase
     * 1.75 and stays transparent. Inside the range, the matrix result passes through unchanged.
     */
    public ColorMatrixProgram() {
        // Unpremultiplying divides by alpha with no guard, so a fully transparent texel divides by
        // zero. Stripes repeat every 2/50 of the range, with a 1.5/2 duty cycle. The outside line
        // color is scaled by the pixel's alpha.
        super(
            new EditorContext("attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "attribute vec4 a_backgroundTexCoord;\n" +
                "    \n" +
                "varying vec2 v_texCoord;\n" +
                "varying vec2 v_backgroundTexCoord;\n" +
                "    \n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "    v_backgroundTexCoord = a_backgroundTexCoord.xy;\n" +
                "}"),
            new FragmentSource("precision mediump float;\n" +
                "\n" +
                "uniform mediump #INPUT_TYPE u_image;\n" +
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
                "const vec3  grayWeights = vec3(0.0125, 0.025, 0.00625);\n" +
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
                "}")
        );
    }

    /**
     * Sets each cached location back to -1, the not-yet-looked-up marker.
     */
    @Override
    public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        backgroundTexCoordLocation = -1;
        imageLocation = -1;
        colorMatrixLocation = -1;
        colorOffsetLocation = -1;
    }

    /**
     * Sixteen floats, one per element of the mat4 u_colorMatrix. The array reference is final but
     * its contents can change, and invalidateLocations leaves them untouched.
     */
    public final float[] colorMatrixValues = new float[16];
}
