package backend.opengl.pool

import android.graphics.Bitmap
import android.graphics.Matrix
import android.opengl.GLES20
import app.opengl.texture.GlTexture
import backend.opengl.geometry.LayerProperties
import backend.opengl.geometry.ObjectPool
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The pooled result of an operation: its texture and whether it is complete ([STATUS_DONE]) or
 * still to be rendered again ([STATUS_INCOMPLETE]), with the offset of the texture in the request.
 */
class RenderResult : LayerController, BitmapLayer {
    override var parent: LayerProperties? = null

    var texture: GlTexture? = null
    /**
     * A new or reset result counts as still to be rendered.
     */
    var status = STATUS_INCOMPLETE
    var offsetX = 0f
    var offsetY = 0f

    override fun setVisible(visible: Boolean) {
        status = if (visible) STATUS_DONE else STATUS_INCOMPLETE
    }

    override fun isVisible() = status == STATUS_DONE

    override fun createLayer(usedSource: GlTexture): RenderResult {
        texture = usedSource
        status = STATUS_DONE
        return this
    }

    /**
     * Null until a texture has been set.
     */
    override fun getLayer(): RenderResult? = if (texture != null) this else null

    /**
     * Throws rather than returning null, so callers need a texture to be present.
     */
    override fun getSource(): GlTexture = texture ?: throw IllegalStateException("The operation gave no texture")

    override fun isLoaded() = status == STATUS_DONE

    override fun getOrientation() = status

    /** Reads the texture back from GL. */
    override fun getBitmap(): Bitmap {
        val source = getSource()
        val width = source.getWidth()
        val height = source.getHeight()
        val frameBuffer = IntArray(1)
        GLES20.glGenFramebuffers(1, frameBuffer, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0])
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, source.target, source.textureId, 0)
        // Four bytes per RGBA pixel, e.g. 20 000 bytes for a 100 × 50 texture.
        val pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels)
        // Binds the default framebuffer again and deletes the temporary one, so no framebuffer is
        // left behind.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0)
        // copyPixelsFromBuffer reads from the buffer's position, so it is set to 0 to start at the
        // first pixel.
        val rows = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { copyPixelsFromBuffer(pixels.position(0)) }
        // GL rows run bottom to top
        return Bitmap.createBitmap(rows, 0, 0, width, height, Matrix().apply { setScale(1f, -1f) }, false)
    }

    /**
     * Clears the texture too, so a pooled result holds no texture once it is reused.
     */
    override fun reset() {
        texture = null
        status = STATUS_INCOMPLETE
        offsetX = 0f
        offsetY = 0f
    }

    override fun recycle() = POOL.release(this)

    companion object {
        const val STATUS_DONE = 0
        const val STATUS_INCOMPLETE = 1

        @JvmField
        val POOL = ObjectPool(100) { RenderResult() }

        @JvmStatic
        fun obtain(): RenderResult = POOL.acquire()
    }
}
