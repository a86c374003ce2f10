/*
 * Builds a shader that turns an image into black-and-white sketch strokes. Each pixel goes black
 * on a strong Sobel edge or, depending on its luminance, on one of two diagonal hatch patterns;
 * very dark pixels go black outright. Width, height and delta are pushed by name through the bind
 * methods. The u_image location is cached, with -1 meaning not looked up, until
 * invalidateLocations. unbind draws and then clears the current program, so the bind calls come
 * before it.
 */
package backend.opengl.programs;

import android.opengl.GLES20;
import app.opengl.texture.GlTexture;
import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class SketchProgram extends ActivityEditorBuilder {
    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int imageLocation = -1;
    public int intensityLocation = -1;

    /**
     * x and y are pixel positions, and getColorAt divides them back by (width, height), so ±1.0
     * steps one texel only when width and height match the texture. horizontalSobel is the top row
     * minus the bottom row, weighted 1, 2, 1; verticalSobel is the right column minus the left.
     * Every threshold scales by (2 - intensity): intensity 1 gives 0.4, 0.38, 0.25 and 0.18, and
     * intensity 0 doubles them. Hatch pixels are those where mod(|flippedX - y|, delta) is at most
     * 1.5, so with delta 10 the second stage repeats every 3 pixels. Output is opaque black or
     * white.
     */
    public SketchProgram() {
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
                "uniform float width;\n" +
                "uniform float height;\n" +
                "uniform float delta;\n" +
                "\n" +
                "uniform float intensity;\n" +
                "\n" +
                "const float EPSILON = 0.0000001;\n" +
                "const vec3 weights = vec3(0.3, 0.59, 0.1);\n" +
                "\n" +
                "vec4 getColorAt(float x, float y) {\n" +
                "    return clamp(texture2D(u_image, vec2(x, y) / vec2(width, height)), 0.0, 1.0);\n" +
                "}\n" +
                "\n" +
                "void main() {\n" +
                "\n" +
                "  float x = v_texCoord.x * float(width);\n" +
                "  float y = v_texCoord.y * float(height);\n" +
                "\n" +
                "  vec4 color = getColorAt(x, y);\n" +
                "\n" +
                "  float lum = clamp(dot(color.rgb, weights), 0.0, 1.0);\n" +
                "\n" +
                "  // sample neightbors\n" +
                "  vec3 topLeft  = getColorAt(x - 1.0, y - 1.0).rgb;\n" +
                "  vec3 top      = getColorAt(x      , y - 1.0).rgb;\n" +
                "  vec3 topRight = getColorAt(x + 1.0, y - 1.0).rgb;\n" +
                "\n" +
                "  vec3 bottomLeft  = getColorAt(x - 1.0, y + 1.0).rgb;\n" +
                "  vec3 bottom      = getColorAt(x      , y + 1.0).rgb;\n" +
                "  vec3 bottomRight = getColorAt(x + 1.0, y + 1.0).rgb;\n" +
                "\n" +
                "  vec3 left  = getColorAt(x - 1.0, y).rgb;\n" +
                "  vec3 right = getColorAt(x + 1.0, y).rgb;\n" +
                "\n" +
                "  float horizontalSobel = dot( topLeft + 2.0 * top  + topRight   - bottomLeft - 2.0 * bottom - bottomRight, weights);\n" +
                "  float verticalSobel   = dot(-topLeft - 2.0 * left - bottomLeft + topRight   + 2.0 * right  + bottomRight, weights);\n" +
                "  float edge = sqrt(horizontalSobel * horizontalSobel + verticalSobel * verticalSobel);\n" +
                "\n" +
                "  float flippedX = height - x - 1.0;\n" +
                "\n" +
                "  bool isPixelBlack =\n" +
                "      // filter noise\n" +
                "      (edge > 0.4 * (2.0 - intensity))\n" +
                "      // if dark enough use first hatch stage, that is strokes with distance of 'delta'.\n" +
                "      || (lum < 0.38 * (2.0 - intensity) && mod(abs(flippedX - y), delta) <= 1.5)\n" +
                "      // if even darker use second hatch stage, that is strokes with distance of a third 'delta'.\n" +
                "      || (lum < 0.25 * (2.0 - intensity) && mod(abs(flippedX - y), delta * 0.3) <= 1.5)\n" +
                "      // if too dark, just output black\n" +
                "      || (lum < 0.18 * (2.0 - intensity));\n" +
                "\n" +
                "  vec4 outputColor = vec4(\n" +
                "      !isPixelBlack,\n" +
                "      !isPixelBlack,\n" +
                "      !isPixelBlack,\n" +
                "      1.0\n" +
                "  );\n" +
                "\n" +
                "  gl_FragColor = outputColor;\n" +
                "}"));
    }

    @Override
    public void invalidateLocations() {
        // Resets the four cached fields to -1.
        positionLocation = -1;
        texCoordLocation = -1;
        imageLocation = -1;
        intensityLocation = -1;
    }

    /**
     * These setters look up their uniform by name on every call instead of caching it. Like any
     * glUniform call, they write to the program in use, so this program must be current. delta is
     * the hatch spacing in the pixel units set by bindWidth and bindHeight.
     */
    public void bindDelta(float delta) {
        GLES20.glUniform1f(getUniformLocation("delta"), delta);
    }

    public void bindWidth(int width) {
        // The int is widened to float, which is exact for sizes up to 2^24.
        GLES20.glUniform1f(getUniformLocation("width"), width);
    }

    public void bindHeight(int height) {
        GLES20.glUniform1f(getUniformLocation("height"), height);
    }

    public void bindImage(GlTexture texture) {
        // Caches the u_image location on first use, then hands it to the texture along with
        // texture unit 0.
        if (imageLocation == -1) imageLocation = getUniformLocation("u_image");
        texture.bindToSampler(imageLocation, GLES20.GL_TEXTURE0);
    }

    /** Draws the sketch and leaves the program. */
    public void unbind() {
        // blit() runs while this program is still current. After glUseProgram(0) no program is in
        // use, so any later bind calls need this program made current again.
        blit();
        GLES20.glUseProgram(0);
    }
}
