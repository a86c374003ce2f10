package app.opengl.texture

import android.graphics.Bitmap
import android.graphics.Canvas
import android.opengl.GLES20
import android.opengl.GLUtils
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * A texture drawn with an Android [Canvas]: [lockCanvas] gives a canvas on a bitmap of the texture's
 * size (on any thread); what was drawn is uploaded when the texture is next bound on the GL thread.
 */
class GlCanvasTexture(private var width: Int, private var height: Int) : GlTexture(GLES20.GL_TEXTURE_2D) {
    private var bitmap: Bitmap? = null
    private var drawn = false
    private var changed = false
    private val drawLock = ReentrantLock()

    override fun getWidth() = width
    override fun getHeight() = height

    fun getTextureType() = target

    fun setFilterAndWrap(minFilter: Int, magFilter: Int, wrapU: Int, wrapV: Int) =
        setTextureParameters(minFilter, magFilter, wrapU, wrapV)

    /** Gives the texture a new size; what it held is dropped when the size changes. */
    fun changeSize(width: Int, height: Int) { drawLock.withLock {
        if (width != this.width || height != this.height) {
            this.width = width
            this.height = height
            // The old bitmap has the wrong size, so the next lockCanvas makes one of the new size.
            bitmap?.recycle()
            bitmap = null
            drawn = false
        }
    } }

    /** A canvas on the texture's bitmap, or null when no bitmap of that size can be made. */
    fun lockCanvas(): Canvas? {
        // The lock stays held after a canvas is returned. Every lockCanvas that returns a canvas
        // must be paired with unlockCanvas on the same thread.
        drawLock.lock()
        val current = bitmap ?: try {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { bitmap = it }
        } catch (e: Throwable) {
            // No unlockCanvas follows a failure, so the lock is released here. Only out-of-memory
            // becomes null; other errors are rethrown.
            drawLock.unlock()
            if (e is OutOfMemoryError) return null else throw e
        }
        return Canvas(current)
    }

    /** Ends drawing: the bitmap is uploaded at the next bind. */
    fun unlockCanvas() {
        drawLock.withLock {
            // withLock re-enters the hold taken by lockCanvas and leaves that outer hold in place.
            drawn = bitmap != null
            changed = drawn
        }
        // This releases the outer hold from lockCanvas. The check keeps an unpaired call from
        // throwing.
        if (drawLock.isHeldByCurrentThread) drawLock.unlock()
    }

    /** Whether something has been drawn at the current size. */
    fun hasContent() = drawn

    fun bindTexture(samplerId: Int, textureUnit: Int) = drawLock.withLock {
        val current = bitmap
        // The upload happens only after a new draw; other binds reuse what the texture already
        // holds.
        if (changed && current != null) {
            allocateStorage(minFilter, magFilter, wrapU, wrapV)
            GLUtils.texImage2D(target, 0, current, 0)
            changed = false
        }
        bindToSampler(samplerId, textureUnit)
    }
}
