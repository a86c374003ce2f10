package gl.egl

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The rgba bytes of a frame read back from GL, bottom row first.
 */
class PixelBuffer(val width: Int, val height: Int) {
    val format = GLES20.GL_RGBA
    val type = GLES20.GL_UNSIGNED_BYTE
    /**
     * Each rgba pixel takes four bytes, so 2 × 3 pixels need 24 bytes.
     */
    val buffer: ByteBuffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
}
