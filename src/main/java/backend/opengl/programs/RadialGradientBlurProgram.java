/*
 * Builds a blur program whose radius is zero inside a circle around u_startPosition and rises over
 * a ring outside it. The vertex stage remaps texture coordinates by the offset margins. The
 * fragment stage picks a radius per pixel and a mip level of log2(radius / 5), floored at 0. It
 * then averages samples of u_image spaced along u_delta. Location fields hold -1 until looked up,
 * and invalidateLocations resets them. bindBlurInputs fills the two texture handles lazily and
 * uploads the textures and LOD rectangles.
 */
package backend.opengl.programs;

import android.opengl.GLES20;
import app.opengl.texture.MultiTextureBinder;
import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class RadialGradientBlurProgram extends ActivityEditorBuilder {

    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int offsetLocation = -1;

    public int blurRadiusLocation = -1;
    public int gradientSizeLocation = -1;
    public int sizeLocation = -1;
    public int startPositionLocation = -1;

    public int lodRectLocation = -1;
    public int textureLocation = -1;

    /**
     * Both diff.y and the two sizes are divided by aspect = u_texSize.x / u_texSize.y. With aspect
     * 1, start (0.5, 0.5) and a pixel at (0.8, 0.9), the distance is sqrt(0.09 + 0.16) = 0.5. Then
     * u_size 0.2 and u_gradientSize 0.6 give (0.5 - 0.2) / 0.6 = 0.5, which smoothstep keeps at
     * 0.5, so the radius is half of u_blurRadius. Pixels inside u_size stay sharp, and pixels
     * beyond u_size + u_gradientSize get the full radius. The 11 taps use weights 0 to 1 to 0 that
     * sum to 5.
     */
    public RadialGradientBlurProgram() {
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
                "    float aspect = u_texSize.x / u_texSize.y;\n" +
                "\n" +
                "    vec2 diff = v_texCoord - u_startPosition;\n" +
                "    diff.y /= aspect;\n" +
                "\n" +
                "    // Acually the same as distance(), but distance() is broken on some divices, with no highp prescison.\n" +
                "    float pointDistance = sqrt(diff.x * diff.x + diff.y * diff.y);\n" +
                "\n" +
                "    float gradientSize = u_gradientSize / aspect;\n" +
                "    float size = u_size / aspect;\n" +
                "    float radius = u_blurRadius * smoothstep(\n" +
                "        0.0,\n" +
                "        1.0,\n" +
                "        (abs(pointDistance) - size) / gradientSize\n" +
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
     * Resets all nine cached locations to -1, so the lazy lookups below run again.
     */
    @Override public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        gradientSizeLocation = -1;
        sizeLocation = -1;
        startPositionLocation = -1;
        lodRectLocation = -1;
        textureLocation = -1;
    }

    // Binds the virtual mip-map textures of u_image and their LOD rectangles.
    public void bindBlurInputs(MultiTextureBinder binder) {
        // Both names are absent from the shader declarations above. Each lookup happens only while
        // its field holds -1.
        if(lodRectLocation == -1) lodRectLocation = getUniformLocation("lodRectu_image");
        if(textureLocation == -1) textureLocation = getUniformLocation("texu_image");

        // glUniform4iv writes to the current program, so this program must be in use. It reads
        // clampedTextureCount() groups of four ints from unitBuffer.
        binder.bindTextureUnits(GLES20.GL_TEXTURE0, textureLocation);
        GLES20.glUniform4iv(lodRectLocation, binder.clampedTextureCount(), binder.unitBuffer, 0);
    }
}
