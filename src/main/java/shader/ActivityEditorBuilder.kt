package shader

import android.opengl.GLES20
import app.opengl.canvas.ConfigPreset
import app.opengl.texture.OpenGlException
import gl.GlReleasable

/**
 * Base of the GL programs: compiles and links its vertex and fragment shaders on first use, again
 * when the input switches between a plain and an external texture.
 */
abstract class ActivityEditorBuilder(private val vertex: EditorContext, private val fragment: FragmentSource) : GlReleasable() {

    /**
     * 0 means no linked program. programHandle links lazily on first use.
     */
    private var handle = 0
    private var externalInput = false

    /** Every cached location is reset here, because a relinked program can give other ones. */
    abstract fun invalidateLocations()

    /**
     * Releases the program, so the next use relinks with the fragment source built for the new
     * input kind.
     */
    fun setExternalTextureInput(external: Boolean) {
        if (external != externalInput) {
            onRelease()
            externalInput = external
        }
    }

    val programHandle: Int
        get() {
            // Needs a current GL context. A failed link throws OpenGlException and leaves handle
            // at 0, so the next use tries again.
            if (handle == 0) handle = link()
            return handle
        }

    fun useProgram() {
        GLES20.glUseProgram(programHandle)
    }

    /** Draws the program over the whole viewport, its a_position and a_texCoord on the full quad. */
    fun blit() {
        // Queried on every draw rather than cached, so relinking needs nothing reset here.
        val position = GLES20.glGetAttribLocation(programHandle, "a_position")
        val texCoord = GLES20.glGetAttribLocation(programHandle, "a_texCoord")
        GLES20.glEnableVertexAttribArray(position)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, ConfigPreset.floatBuffer(ConfigPreset.FULL_QUAD))
        GLES20.glEnableVertexAttribArray(texCoord)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 0, ConfigPreset.floatBuffer(ConfigPreset.TEX_COORDS))
        // Four vertices as a triangle strip cover the full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    fun getUniformLocation(name: String): Int = GLES20.glGetUniformLocation(programHandle, name)

    private fun link(): Int {
        val vertexShader = compile(GLES20.GL_VERTEX_SHADER, vertex.source)
        val fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, fragment.build(externalInput))
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        // Shaders may be flagged for deletion once attached. GL frees them with the program.
        GLES20.glDeleteShader(vertexShader)
        GLES20.glDeleteShader(fragmentShader)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetProgramInfoLog(program)
            GLES20.glDeleteProgram(program)
            throw OpenGlException("Could not link program: $log")
        }
        // Runs after every successful link, so cached locations never refer to a former program.
        invalidateLocations()
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] != GLES20.GL_TRUE) {
            val log = GLES20.glGetShaderInfoLog(shader)
            GLES20.glDeleteShader(shader)
            // The shader source goes into the message, so the failing build can be read.
            throw OpenGlException("Could not compile shader: $log\n$source")
        }
        return shader
    }

    override fun onRelease() {
        if (handle != 0) {
            GLES20.glDeleteProgram(handle)
            handle = 0
            // Locations are reset only when a program existed.
            invalidateLocations()
        }
    }
}
