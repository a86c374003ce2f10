package backend.opengl.programs

import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Stamps the brush tip texture ([imageLocation]) as points of [brushSizeLocation] pixels at the
 * vertices (0 … 1 across the target), each stamp weighted by [stepAlphaLocation].
 */
class BrushProgram : ActivityEditorBuilder(EditorContext(VERTEX_SOURCE), FragmentSource(FRAGMENT_SOURCE)) {
    @JvmField
    var imageLocation = -1
    @JvmField
    var stepAlphaLocation = -1
    @JvmField
    var brushSizeLocation = -1

    /**
     * -1 makes the locations be looked up again.
     */
    override fun invalidateLocations() {
        imageLocation = -1
        stepAlphaLocation = -1
        brushSizeLocation = -1
    }

    private companion object {
        /**
         * Maps vertex positions 0 … 1 to clip space −1 … 1, e.g. 0.25 becomes −0.5.
         */
        const val VERTEX_SOURCE = "attribute vec2 a_position;\n" +
                "uniform float u_brushSize;\n" +
                "void main() {\n" +
                "    gl_Position = vec4(a_position * 2.0 - 1.0, 0.0, 1.0);\n" +
                "    gl_PointSize = u_brushSize;\n" +
                "}"
        /**
         * gl_PointCoord runs 0 … 1 across each point, so the whole tip texture covers every stamp.
         */
        const val FRAGMENT_SOURCE = "precision mediump float;\n" +
                "uniform #INPUT_TYPE u_image;\n" +
                "uniform float u_stepAlpha;\n" +
                "void main() {\n" +
                "    gl_FragColor = texture2D(u_image, gl_PointCoord) * u_stepAlpha;\n" +
                "}"
    }
}
