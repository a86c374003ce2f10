package app.opengl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import android.opengl.GLES20
import shader.ActivityEditorBuilder

/**
 * A quad whose corners can be set: [vertices] in GL coordinates, in draw order with the texture
 * coordinates (0,0), (1,0), (0,1), (1,1); a change is uploaded when it is [isDirty].
 */
class GlLayerRect {
    @JvmField
    val vertices: FloatArray = ConfigPreset.FULL_QUAD.copyOf()

    @JvmField
    var isDirty = true

    private val positions = ConfigPreset.floatBuffer(vertices)
    private val texCoords = ConfigPreset.floatBuffer(ConfigPreset.TEX_COORDS)
    private var positionLocation = -1
    private var texCoordLocation = -1

    /** Places [rect] (mapped by [matrix], if any) on a target that shows [reference]. */
    fun setRect(rect: RectF, matrix: Matrix?, reference: RectF) {
        val points = floatArrayOf(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom)
        matrix?.mapPoints(points)
        for (i in 0 until 4) {
            vertices[i * 2] = (points[i * 2] - reference.left) / reference.width() * 2f - 1f
            vertices[i * 2 + 1] = (points[i * 2 + 1] - reference.top) / reference.height() * 2f - 1f
        }
        isDirty = true
    }

    /** As [setRect]. */
    fun calculate(rect: RectF, matrix: Matrix?, reference: RectF) = setRect(rect, matrix, reference)

    /** Places [rect] as [setRect] does and puts the corners into the vertex buffer at once. */
    fun update(rect: RectF, matrix: Matrix?, reference: RectF) {
        setRect(rect, matrix, reference)
        positions.put(vertices).position(0)
        isDirty = false
    }

    fun useProgram(program: ActivityEditorBuilder) = enable(program)

    fun unuse() = disable()

    fun enable(program: ActivityEditorBuilder) {
        if (isDirty) {
            positions.put(vertices).position(0)
            isDirty = false
        }
        program.useProgram()
        positionLocation = GLES20.glGetAttribLocation(program.programHandle, "a_position")
        texCoordLocation = GLES20.glGetAttribLocation(program.programHandle, "a_texCoord")
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, positions)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0, texCoords)
    }

    fun draw() {
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    fun disable() {
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }
}
