/*
 * Builds a blur program whose radius depends on each pixel's distance from a line through two
 * points. Within u_size of the line the image stays sharp, and the blur eases up to u_blurRadius
 * over the next u_gradientSize. The vertex stage remaps coordinates by the offset margins.
 * Location fields hold -1 until looked up, and invalidateLocations resets them. bindBlurInputs
 * fills the two texture handles lazily and uploads the textures and LOD rectangles.
 */
package backend.opengl.programs;

import android.opengl.GLES20;
import app.opengl.texture.MultiTextureBinder;
import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class LinearGradientBlurProgram extends ActivityEditorBuilder {

    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int offsetLocation = -1;

    public int blurRadiusLocation = -1;
    public int gradientSizeLocation = -1;
    public int sizeLocation = -1;
    public int startPositionLocation = -1;
    public int endPositionLocation = -1;

    public int lodRectLocation = -1;
    public int textureLocation = -1;

    /**
     * normal is the unit perpendicular to end minus start. For start (0, 0) and end (1, 0) it is
     * (0, 1), so the distance is |y|; the two points must differ for normalize to have a
     * direction. With distance 0.3, u_size 0.1 and u_gradientSize 0.4, (0.3 - 0.1) / 0.4 = 0.5,
     * smoothstep gives 0.5, and the radius is half of u_blurRadius. No aspect correction is
     * applied here. The 11 taps then use triangular weights that sum to 5.
     */
    public LinearGradientBlurProgram() {
        super(new EditorContext("attribute highp vec4 a_position;\n" +
                "attribute highp vec4 a_texCoord;\n" +
                "uniform highp vec4 offset;\n" +
                "varying mediump vec2 v_texCoord;\n" +
                "\n" +
                "void main() {\n" +
                "    gl_Position = a_position;\n" +
                "    vec2 offsetCords = (a_texCoord.xy - offset.xy) / (vec2(1.0) - offset.xy - offset.zw);\n" +
                "    v_texCoord = offsetCords.xy;\n" +
                "}"), new FragmentSource("precision highp float;\n" +
                "\n" +
                "virtualMipMap2D#u_image#// use textureVirtualMipMap2D to access it, it's magic. See GlProgramProcessor for more details.\n" +
                "uniform #ABSOLUTE float u_blurRadius;\n" +
                "uniform #RELATIVE float u_gradientSize;\n" +
                "uniform #RELATIVE float u_size;\n" +
                "\n" +
                "uniform #RELATIVE vec2 u_startPosition;\n" +
                "uniform #RELATIVE vec2 u_endPosition;\n" +
                "uniform vec2 u_delta;\n" +
                "uniform vec2 u_texSize;\n" +
                "\n" +
                "varying vec2 v_texCoord;\n" +
                "\n" +
                "const float blurSteps = 5.0;\n" +
                "const float EPSILON = 0.000001;\n" +
                "\n" +
                "void main() {\n" +
                "    vec4 color = vec4(0.0);\n" +
                "    float total = 0.0;\n" +
                "    vec2 normal = normalize(vec2(u_startPosition.y - u_endPosition.y, u_endPosition.x - u_startPosition.x));\n" +
                "\n" +
                "    float radius = u_blurRadius * smoothstep(\n" +
                "    0.0,\n" +
                "    1.0,\n" +
                "    (abs(dot(v_texCoord - u_startPosition, normal)) - u_size) / u_gradientSize\n" +
                "    );\n" +
                "\n" +
                "    float percent;\n" +
                "    float weight;\n" +
                "    vec4 samplePix;\n" +
                "\n" +
                "    float lod = max(log2(radius / blurSteps), 0.0);\n" +
                "    for (float t = -blurSteps; t <= blurSteps; t++) {\n" +
                "        percent = t / blurSteps;\n" +
                "\n" +
                "        samplePix = textureVirtualMipMap2D(u_image, v_texCoord + u_delta * percent * radius / u_texSize, lod);\n" +
                "\n" +
                "        weight = (1.0 - abs(percent));\n" +
                "        color += samplePix * weight;\n" +
                "        total += weight;\n" +
                "    }\n" +
                "\n" +
                "    color /= max(total, EPSILON);\n" +
                "\n" +
                "    gl_FragColor = clamp(color, 0.0, 1.0);\n" +
                "}"));
    }

    /**
     * Resets all ten cached locations to -1, so later lookups query the program again.
     */
    @Override public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        gradientSizeLocation = -1;
        sizeLocation = -1;
        startPositionLocation = -1;
        endPositionLocation = -1;
        lodRectLocation = -1;
        textureLocation = -1;
    }

    // Binds the virtual mip-map textures of u_image and their LOD rectangles.
    public void bindBlurInputs(MultiTextureBinder binder) {
        // These names do not appear as declarations in the shader text. Each lookup runs only
        // while its field holds -1.
        if(lodRectLocation == -1) lodRectLocation = getUniformLocation("lodRectu_image");
        if(textureLocation == -1) textureLocation = getUniformLocation("texu_image");

        // The program must be current, since glUniform writes to the program in use.
        // clampedTextureCount() groups of four ints are read from unitBuffer.
        binder.bindTextureUnits(GLES20.GL_TEXTURE0, textureLocation);
        GLES20.glUniform4iv(lodRectLocation, binder.clampedTextureCount(), binder.unitBuffer, 0);
    }
}
