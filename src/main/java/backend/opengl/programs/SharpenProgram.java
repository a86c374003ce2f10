/*
 * Builds a shader that sharpens or softens with a five-tap cross filter, then blends the result
 * with the original by the magnitude of u_sharpness. The three location fields hold -1 until
 * looked up, and invalidateLocations restores that value.
 */
package backend.opengl.programs;

import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class SharpenProgram extends ActivityEditorBuilder {
    public int positionLocation = -1;
    public int texCoordLocation = -1;

    public int imageLocation = -1;

    /**
     * A positive u_sharpness picks center weight 5 and neighbor weight -1, which sum to 1, so flat
     * areas stay unchanged: 5 * 0.5 - 4 * 0.5 = 0.5. A 0.8 center among 0.5 neighbors gives 4.0 -
     * 2.0 = 2.0, which is clamped to 1. Zero or negative picks 0.2 for all five taps, a box blur.
     * u_pixelDimension is one texel step, for example 0.001 across 1000 texels. abs(u_sharpness)
     * is the mix factor: 0 keeps the input and 1 gives the filtered color.
     */
    public SharpenProgram() {
        super(new EditorContext("attribute vec4 a_position;\n" +
                "attribute vec4 a_texCoord;\n" +
                "\n" +
                "varying highp vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    v_texCoord = a_texCoord.xy;\n" +
                "}"), new FragmentSource("precision mediump float;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "\n" +
                "uniform vec2 u_pixelDimension;\n" +
                "uniform float u_sharpness;\n" +
                "\n" +
                "const float EPSILON = 0.000001;\n" +
                "\n" +
                "\n" +
                "void main() {\n" +
                "\n" +
                "    vec4 color = clamp(texture2D(u_image, v_texCoord), 0.0, 1.0);\n" +
                "\n" +
                "    float factor        = mix(0.2, -1.0, float(u_sharpness > 0.0));\n" +
                "    vec4 sharpenedColor = mix(0.2,  5.0, float(u_sharpness > 0.0)) * color;\n" +
                "\n" +
                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2(-1.0,  0.0)), 0.0, 1.0);\n" +
                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 0.0, -1.0)), 0.0, 1.0);\n" +
                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 0.0,  1.0)), 0.0, 1.0);\n" +
                "    sharpenedColor += factor * clamp(texture2D(u_image, v_texCoord + u_pixelDimension * vec2( 1.0,  0.0)), 0.0, 1.0);\n" +
                "\n" +
                "    color.rgb /= max(color.a, EPSILON); // unpremultiply\n" +
                "    sharpenedColor.rgb /= max(sharpenedColor.a, EPSILON); // unpremultiply\n" +
                "\n" +
                "    sharpenedColor = clamp(sharpenedColor, 0.0, 1.0);\n" +
                "\n" +
                "    color = clamp(mix(color, sharpenedColor, abs(u_sharpness)), 0.0, 1.0);\n" +
                "\n" +
                "    color.rgb *= color.a; // Do premultiplie alpha\n" +
                "\n" +
                "    gl_FragColor = color;\n" +
                "\n" +
                "}"));
    }

    @Override public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        imageLocation = -1;
    }
}
