/*
 * Builds a blur shader program and binds its virtual mip-map input. The vertex stage remaps
 * texture coordinates by the offset margins. The fragment stage averages 11 samples of u_image
 * spaced along u_delta with triangular weights, reading at a mip level chosen from the blur
 * radius. Each location field caches a GL handle, with -1 meaning it has not been looked up yet.
 * invalidateLocations resets them all, and bindBlurInputs fills the two texture handles before
 * uploading.
 */
package backend.opengl.programs;

import android.opengl.GLES20;
import app.opengl.texture.MultiTextureBinder;
import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class BlurProgram extends ActivityEditorBuilder {

    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int offsetLocation = -1;

    public int blurRadiusLocation = -1;

    public int lodRectLocation = -1;
    public int textureLocation = -1;

    public BlurProgram() {
        // The vertex stage maps a_texCoord from [offset.xy, 1 - offset.zw] onto [0, 1]. With every
        // offset at 0.1, 0.1 becomes 0 and 0.9 becomes 0.8 / 0.8 = 1, so offset.xy + offset.zw has
        // to stay below 1. In the fragment loop t runs from -5 to 5, and the weights 0, 0.2, 0.4,
        // 0.6, 0.8, 1, 0.8 and so on down to 0 sum to 5. The lod is log2(radius / 5) floored at 0,
        // so radius 20 gives 2.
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
                "\n" +
                "uniform #ABSOLUTE float u_blurRadius;\n" +
                "\n" +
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
                "\n" +
                "    float radius = u_blurRadius;\n" +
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
     * Returns every cached location to -1, so the lazy lookups in bindBlurInputs query the program
     * again.
     */
    @Override public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        lodRectLocation = -1;
        textureLocation = -1;
    }

    // Binds the virtual mip-map textures of u_image and their LOD rectangles.
    public void bindBlurInputs(MultiTextureBinder binder) {
        // Neither name is declared in the shader text above. Each lookup runs only while its field
        // still holds -1.
        if(lodRectLocation == -1) lodRectLocation = getUniformLocation("lodRectu_image");
        if(textureLocation == -1) textureLocation = getUniformLocation("texu_image");

        // Like any glUniform call, the upload below writes to the program currently in use, so
        // this program must be current first. glUniform4iv reads clampedTextureCount() groups of
        // four ints from unitBuffer, starting at index 0.
        binder.bindTextureUnits(GLES20.GL_TEXTURE0, textureLocation);
        GLES20.glUniform4iv(lodRectLocation, binder.clampedTextureCount(), binder.unitBuffer, 0);
    }
}
