package app.opengl.canvas

import android.graphics.Matrix
import android.graphics.RectF
import shader.ActivityEditorBuilder

/**
 * A quad whose corners can be set: [vertices] in GL coordinates, in draw order with the texture
 * coordinates (0,0), (1,0), (0,1), (1,1); a change is uploaded when it is [isDirty].
 */
class GlLayerRect : ConfigPreset() {
    @JvmField
    val vertices: FloatArray = ConfigPreset.FULL_QUAD.copyOf()

    @JvmField
    var isDirty = true

    /** Places [rect] (mapped by [matrix], if any) on a target that shows [reference]. */
    fun setRect(rect: RectF, matrix: Matrix?, reference: RectF) {
        // Corner order matches the texture coordinates (0,0), (1,0), (0,1), (1,1).
        val points = floatArrayOf(rect.left, rect.top, rect.right, rect.top, rect.left, rect.bottom, rect.right, rect.bottom)
        matrix?.mapPoints(points)
        for (i in 0 until 4) {
            // No y flip here: reference.top maps to -1. Example: x 50 in a 200 wide reference
            // gives -0.5.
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
        // Uploaded now and marked clean, so the next enable skips the upload.
        positions.put(vertices).position(0)
        isDirty = false
    }

    fun useProgram(program: ActivityEditorBuilder) = enable(program)

    fun unuse() = disable()

    override fun enable(program: ActivityEditorBuilder) {
        // Corners are copied only after a change.
        if (isDirty) {
            positions.put(vertices).position(0)
            isDirty = false
        }
        super.enable(program)
    }
}
