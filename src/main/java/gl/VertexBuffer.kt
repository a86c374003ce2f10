package gl

import android.opengl.GLES20
import ly.img.android.pesdk.utils.FloatPointList
import shader.ActivityEditorBuilder
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The x, y points a program draws, in a GL array buffer ([bufferId]) bound to the program's
 * `a_position` attribute ([handle]).
 */
class VertexBuffer : GlReleasable() {
    var bufferId = -1
        private set
    var handle = -1
        private set
    /** The number of floats in the buffer. */
    var vertexCount = 0
        private set

    fun setVertices(vertices: FloatPointList) {
        // Each instance makes one buffer name on first use and reuses it. onRelease sets -1, so
        // the next call makes a new one.
        if (bufferId == -1) {
            val ids = IntArray(1)
            GLES20.glGenBuffers(1, ids, 0)
            bufferId = ids[0]
        }
        // This counts floats, not points, and the attribute reads them in pairs.
        vertexCount = vertices.size
        // Each float takes four bytes in a direct buffer of native order, as GL reads it, so 6
        // floats need 24 bytes.
        val data = ByteBuffer.allocateDirect(vertexCount * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
        // The buffer is rewound so that glBufferData copies from the first float.
        data.put(vertices.values, 0, vertexCount).position(0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, vertexCount * 4, data, GLES20.GL_DYNAMIC_DRAW)
        // Unbinding keeps later array-buffer calls off this buffer.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    fun bindToProgram(program: ActivityEditorBuilder) {
        handle = GLES20.glGetAttribLocation(program.programHandle, "a_position")
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, bufferId)
        GLES20.glEnableVertexAttribArray(handle)
        // Each vertex is two packed floats (stride 0), read from offset 0 of the buffer bound just
        // above. GL keeps that buffer with the attribute, so unbinding afterwards is allowed.
        GLES20.glVertexAttribPointer(handle, 2, GLES20.GL_FLOAT, false, 0, 0)
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
    }

    override fun onRelease() {
        if (bufferId != -1) GLES20.glDeleteBuffers(1, intArrayOf(bufferId), 0)
        bufferId = -1
    }
}
