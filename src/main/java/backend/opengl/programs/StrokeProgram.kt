package backend.opengl.programs

import app.opengl.programs.TextureRenderer
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Colours a stroke: the coverage (alpha) of the stroke's buffer in [imageLocation], painted with the
 * premultiplied colour in [uniformColorLocation].
 */
class StrokeProgram : ActivityEditorBuilder(EditorContext(TextureRenderer.VERTEX_SOURCE), FragmentSource(FRAGMENT_SOURCE)) {
    @JvmField
    var imageLocation = -1
    @JvmField
    var uniformColorLocation = -1

    override fun invalidateLocations() {
        imageLocation = -1
        uniformColorLocation = -1
    }

    private companion object {
        /**
         * Only the buffer's alpha is read. As u_color is premultiplied, a coverage of 0.5 halves
         * all four channels.
         */
        const val FRAGMENT_SOURCE = "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "uniform vec4 u_color;\n" +
                "void main() {\n" +
                "    gl_FragColor = u_color * texture2D(u_image, v_texCoord).a;\n" +
                "}"
    }
}
