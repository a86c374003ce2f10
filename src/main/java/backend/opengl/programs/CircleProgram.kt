package backend.opengl.programs

import app.opengl.programs.TextureRenderer
import shader.ActivityEditorBuilder
import shader.EditorContext
import shader.FragmentSource

/**
 * Draws the brush tip over its target: a disc in [colorLocation], solid out to the fraction
 * [hardnessLocation] of its radius, then fading out at the rim.
 */
class CircleProgram : ActivityEditorBuilder(EditorContext(TextureRenderer.VERTEX_SOURCE), FragmentSource(FRAGMENT_SOURCE)) {
    @JvmField
    var hardnessLocation = -1
    @JvmField
    var colorLocation = -1

    override fun invalidateLocations() {
        hardnessLocation = -1
        colorLocation = -1
    }

    private companion object {
        /**
         * distance is 0 at the centre and 1 at the disc's rim. Hardness is capped at 0.999 so
         * smoothstep's two edges never meet. With hardness 0.5 the disc is solid out to half its
         * radius.
         */
        const val FRAGMENT_SOURCE = "precision mediump float;\n" +
                "varying vec2 v_texCoord;\n" +
                "uniform float u_hardness;\n" +
                "uniform vec4 u_color;\n" +
                "void main() {\n" +
                "    float distance = length(v_texCoord - vec2(0.5)) * 2.0;\n" +
                "    gl_FragColor = u_color * (1.0 - smoothstep(min(u_hardness, 0.999), 1.0, distance));\n" +
                "}"
    }
}
