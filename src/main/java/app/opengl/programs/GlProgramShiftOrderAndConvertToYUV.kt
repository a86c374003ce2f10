package app.opengl.programs

import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Turns a tile into the order and colours that the JPEG writer reads: the target is the tile with its
 * sides swapped (x of the target is y of the tile), each pixel the JPEG YCbCr of the tile's pixel
 * (Y, Cb, Cr in red, green, blue; alpha 1).
 */
class GlProgramShiftOrderAndConvertToYUV : ActivityEditorBuilder(EditorContext(TextureRenderer.VERTEX_SOURCE), FragmentSource(FRAGMENT_SOURCE)) {
    var uImage = -1

    override fun invalidateLocations() {
        uImage = -1
    }

    /** Draws the bound image over the whole target. */
    fun render() = blit()

    companion object {
        // The axes are swapped by sampling at v_texCoord.yx. The weights are full-range JPEG ones,
        // with chroma offset by 0.5, so white (1, 1, 1) gives (1, 0.5, 0.5). #INPUT_TYPE is not
        // GLSL and must be replaced before the source compiles.
        const val FRAGMENT_SOURCE = "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "void main() {\n" +
                "    vec3 rgb = texture2D(u_image, v_texCoord.yx).rgb;\n" +
                "    float y = dot(rgb, vec3(0.299, 0.587, 0.114));\n" +
                "    float cb = 0.5 + dot(rgb, vec3(-0.168736, -0.331264, 0.5));\n" +
                "    float cr = 0.5 + dot(rgb, vec3(0.5, -0.418688, -0.081312));\n" +
                "    gl_FragColor = vec4(y, cb, cr, 1.0);\n" +
                "}"
    }
}
