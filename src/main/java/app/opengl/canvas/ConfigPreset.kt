package app.opengl.canvas

import android.opengl.GLES20
import backend.opengl.geometry.GlRect
import shader.ActivityEditorBuilder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A quad drawn with a program: its corners come from a rectangle inside the target, its texture
 * coordinates turn with the source's rotation. [vertices] are its first corners; [isStatic] shapes keep them.
 */
open class ConfigPreset(vertices: FloatArray = FULL_QUAD, @Suppress("UNUSED_PARAMETER") isStatic: Boolean = false) {
    /**
     * A direct buffer in native order, as GL reads it at draw time.
     */
    protected val positions: FloatBuffer = floatBuffer(vertices)
    private val texCoords: FloatBuffer = floatBuffer(TEX_COORDS)
    private var positionLocation = -1

    /** A quad with its own texture coordinates (beyond 0…1 they repeat a repeating texture). */
    constructor(vertices: FloatArray, texCoords: FloatArray, isStatic: Boolean) : this(vertices, isStatic) {
        // GL reads from the buffer's position, so every put is followed by position(0).
        this.texCoords.put(texCoords).position(0)
    }
    private var texCoordLocation = -1

    /** Places the quad on [rect] inside a [width] × [height] target, the texture turned by [rotation] degrees. */
    fun setRect(rect: GlRect, width: Int, height: Int, rotation: Float) {
        // Pixels from the top left become GL coordinates; y is flipped, so rect.top 0 gives 1.
        val left = rect.left / width * 2f - 1f
        val right = rect.right / width * 2f - 1f
        val top = 1f - rect.top / height * 2f
        val bottom = 1f - rect.bottom / height * 2f
        positions.put(floatArrayOf(left, bottom, right, bottom, left, top, right, top)).position(0)
        // The corners in strip order run around the quad as 0, 1, 3, 2; a quarter turn shifts them by one.
        val around = intArrayOf(0, 1, 3, 2)
        // floorMod keeps turns in 0 to 3: -90 degrees gives -1, which becomes 3.
        val steps = Math.floorMod(Math.round(rotation / 90f), 4)
        val turned = FloatArray(8)
        for (i in 0 until 4) {
            // With one step, corner 0 takes corner 1's coordinates, corner 1 takes corner 3's.
            val from = around[(around.indexOf(i) + steps) % 4]
            turned[i * 2] = TEX_COORDS[from * 2]
            turned[i * 2 + 1] = TEX_COORDS[from * 2 + 1]
        }
        texCoords.put(turned).position(0)
    }

    open fun enable(program: ActivityEditorBuilder) {
        program.useProgram()
        // Looked up on every enable, since each call may bring another program.
        positionLocation = GLES20.glGetAttribLocation(program.programHandle, "a_position")
        texCoordLocation = GLES20.glGetAttribLocation(program.programHandle, "a_texCoord")
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords)
    }

    fun draw() {
        // Needs enable first; four vertices make two triangles of the strip.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    fun disable() {
        // Uses the locations found by the last enable.
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

    companion object {
        /** The whole target in strip order: bottom left, bottom right, top left, top right. */
        @JvmField
        val FULL_QUAD = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        @JvmField
        val TEX_COORDS = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        /**
         * Four bytes per float.
         */
        @JvmStatic
        fun floatBuffer(values: FloatArray): FloatBuffer = ByteBuffer.allocateDirect(values.size * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().apply { put(values).position(0) }
    }
}
