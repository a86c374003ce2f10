package shader

import backend.opengl.programs.SharpenProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FragmentSourceTest {

    /**
     * Its directives: a virtual mipmap sampler for u_image, and uniforms marked #ABSOLUTE and
     * #RELATIVE.
     */
    private val blur = FragmentSource(
        "precision highp float;\n" +
            "virtualMipMap2D#u_image#\n" +
            "uniform #ABSOLUTE float u_blurRadius;\n" +
            "uniform #RELATIVE vec2 u_startPosition;\n" +
            "void main() { gl_FragColor = textureVirtualMipMap2D(u_image, vec2(0.5), 2.0); }"
    )

    @Test
    fun directivesExpandToPlainGlsl() {
        val code = blur.build(externalInput = false)
        // No directive may survive into the GLSL, which would not compile it.
        assertFalse(code, code.contains('#'))
        // the names the programs look up for the mip levels
        assertTrue(code.contains("uniform sampler2D texu_image[8];"))
        assertTrue(code.contains("uniform ivec4 lodRectu_image[8];"))
        assertTrue(code.contains("uniform float u_blurRadius;"))
        assertTrue(code.contains("uniform vec2 u_startPosition;"))
        // The call becomes a per-image function and loses its sampler argument.
        assertTrue(code.contains("gl_FragColor = textureVirtualMipMap2D_u_image(vec2(0.5), 2.0);"))
    }

    @Test
    fun externalInputUsesTheOesSamplerAndItsExtension() {
        val source = FragmentSource("uniform #INPUT_TYPE u_image;\nvoid main() {}")
        // Without external input, #INPUT_TYPE is a plain sampler2D and no extension line is added.
        assertEquals("uniform sampler2D u_image;\nvoid main() {}", source.build(false))
        val external = source.build(true)
        // An #extension line must stand before any other GLSL code.
        assertTrue(external.startsWith("#extension GL_OES_EGL_image_external : require\n"))
        assertTrue(external.contains("uniform samplerExternalOES u_image;"))
    }

    @Test
    fun programLinksOnFirstUseAndAgainForExternalInput() {
        val program = SharpenProgram()
        // The program links on its first use.
        program.useProgram()
        val first = program.programHandle
        assertTrue(first != 0)
        // A second read gives the same handle: nothing links again.
        assertEquals(first, program.programHandle)
        program.setExternalTextureInput(true)
        // External input changes the shader source, so the program links anew.
        assertTrue(program.programHandle != first)
    }
}
