package app.opengl.texture

import android.opengl.GLES20

/**
 * A GL call failed.
 */
class OpenGlException(message: String) : RuntimeException(message) {
    companion object {
        /** Throws when GL reports an error for the calls made since the last check. */
        @JvmStatic
        fun checkGlError() {
            // glGetError returns and clears one error flag; other flags remain for later checks.
            val error = GLES20.glGetError()
            if (error != GLES20.GL_NO_ERROR) throw OpenGlException("GL error 0x" + Integer.toHexString(error))
        }
    }
}
