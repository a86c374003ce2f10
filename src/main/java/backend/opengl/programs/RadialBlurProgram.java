/*
 * Builds a blur program whose radius ramps from zero at u_startPosition to u_blurRadius at
 * u_endPosition, along the segment between them. The vertex stage remaps texture coordinates by
 * the offset margins. The fragment stage then takes 11 triangular-weighted samples along u_delta
 * at a mip level of log2(radius / 5), floored at 0. Location fields hold -1 until looked up, and
 * invalidateLocations resets them. bindBlurInputs fills the two texture handles and uploads the
 * textures and LOD rectangles.
 */
package backend.opengl.programs;

import android.opengl.GLES20;
import app.opengl.texture.MultiTextureBinder;
import shader.ActivityEditorBuilder;
import shader.EditorContext;
import shader.FragmentSource;

public final class RadialBlurProgram extends ActivityEditorBuilder {

    public int positionLocation = -1;
    public int texCoordLocation = -1;
    public int offsetLocation = -1;

    public int blurRadiusLocation = -1;
    public int startPositionLocation = -1;
    public int endPositionLocation = -1;

    public int lodRectLocation = -1;
    public int textureLocation = -1;

    /**
     * dot(vector2, vector) / dot(vector, vector) is how far the pixel projects along the segment,
     * clamped to 0..1 and eased by smoothstep. With start (0, 0), end (1, 0) and a pixel at (0.5,
     * 0.3), the fraction is 0.5, so the radius is half of u_blurRadius. Pixels at x 0 or less stay
     * sharp, and pixels at x 1 or more get the full radius. Both y components are first divided by
     * the width-to-height aspect. Start and end must differ, or dot(vector, vector) is zero.
     */
    public RadialBlurProgram() {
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
                "\n" +
                "uniform #RELATIVE vec2 u_startPosition;\n" +
                "uniform #RELATIVE vec2 u_endPosition;\n" +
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
                "    float aspect = u_texSize.x / u_texSize.y;\n" +
                "\n" +
                "    vec2 vector = u_endPosition - u_startPosition;\n" +
                "    vector.y /= aspect;\n" +
                "\n" +
                "    vec2 vector2 = v_texCoord - u_startPosition;\n" +
                "    vector2.y /= aspect;\n" +
                "\n" +
                "    float radius = smoothstep(0.0, 1.0, abs(clamp(dot(vector2, vector) / dot(vector, vector), 0.0, 1.0))) * u_blurRadius;\n" +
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
     * Resets all eight cached locations to -1.
     */
    @Override public void invalidateLocations() {
        positionLocation = -1;
        texCoordLocation = -1;
        offsetLocation = -1;
        blurRadiusLocation = -1;
        startPositionLocation = -1;
        endPositionLocation = -1;
        lodRectLocation = -1;
        textureLocation = -1;
    }

    // Binds the virtual mip-map textures of u_image and their LOD rectangles.
    public void bindBlurInputs(MultiTextureBinder binder) {
        // Looked up lazily and kept until invalidateLocations sets the fields back to -1.
        if(lodRectLocation == -1) lodRectLocation = getUniformLocation("lodRectu_image");
        if(textureLocation == -1) textureLocation = getUniformLocation("texu_image");

        // This program must be in use before this point, because glUniform4iv writes to the
        // current program.
        binder.bindTextureUnits(GLES20.GL_TEXTURE0, textureLocation);
        GLES20.glUniform4iv(lodRectLocation, binder.clampedTextureCount(), binder.unitBuffer, 0);
    }
}
