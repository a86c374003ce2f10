/*
 * Wraps a 2D texture in a GL frame buffer so it can be both drawn into and sampled. Drawing
 * follows a fixed order: activate binds the buffer and clears it, the draw runs, and deactivate
 * unbinds it and rebinds whichever buffer was active before. A thread-local current buffer links
 * nested activations. Storage is reallocated on resize with retries and garbage collection in
 * between. Reads wait for pending GL work and then copy the pixels into reusable results or cached
 * buffers.
 */
package app.opengl.texture

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import backend.opengl.geometry.GlRect
import app.opengl.canvas.ColorClearer
import app.opengl.canvas.ConfigPreset
import gl.GlReleasable
import gl.GlReleasable.PoolHolder
import gl.GlReleasable.ThreadLocalDelegate
import app.opengl.canvas.GlRenderBuffer
import app.opengl.data.IntResult
import gl.egl.PixelBuffer
import app.opengl.programs.GlBuffer
import app.opengl.programs.TextureRenderer
import ly.img.android.pesdk.utils.CacheReference
import kotlin.math.max
import kotlin.math.min

/**
 * The default 1x1 size lets an instance exist before its real size is known; setSize later
 * reallocates the storage.
 */
class GlFrameBufferTexture(initialWidth: Int = 1, initialHeight: Int = 1) : GlTexture(GLES20.GL_TEXTURE_2D) {

    private var width: Int
    private var height: Int
    /**
     * Stays -1 until createFrameBuffer runs, and is reset to -1 after release, which is how
     * onRelease tells whether GL objects exist.
     */
    var framebufferId = -1
        private set

    init {
        // The size is limited to the maximum texture size of the device.
        val maxSize = GlTexture.maxTextureSize()
        width = min(initialWidth, maxSize)
        height = min(initialHeight, maxSize)
    }

    /**
     * Whether this frame buffer is currently the drawing target, set by [activate] and reset by [deactivate].
     */
    private var initialized = false
    /**
     * Starts true so the first clearTo clears even when overrideClear is false; after that,
     * clearing only happens on request.
     */
    private var needsClear = true

    /**
     * The lazy programs are built on first draw, so a buffer that is only read or released never
     * creates them.
     */
    private val imageRenderer: GlBuffer by lazy { GlBuffer() }
    private val blendFilter: ConfigPreset by lazy { ConfigPreset() }
    private val textureRenderer: TextureRenderer by lazy { TextureRenderer() }

    /**
     * The buffer that was current when activate ran; deactivate rebinds it.
     */
    private var previousBuffer: GlFrameBufferTexture? = null

    val renderBuffer = GlRenderBuffer(0)

    /**
     * Reads the rgba pixel data into an [IntResult].
     * @param imageData is the target array where the result should be written into. If the current size is fitting it is reused if not null
     */
    fun readPixels(imageData: IntResult?, x: Int = 0, y: Int = 0, width: Int = this.width, height: Int = this.height): IntResult {
        // The given result is reused only when its size matches the request exactly. Otherwise a
        // new one is clamped to the texture, e.g. a 100x80 texture read from x = 30 at default
        // width gives a 70x80 result.
        val array = imageData.takeIf { it?.width == width && it.height == height } ?: IntResult(
            width.coerceAtMost(this.width - x),
            height.coerceAtMost(this.height - y)
        )

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        renderBuffer.setSize(this.width, this.height)
        renderBuffer.enabled = true
        // Waits for queued draws into this buffer so the read sees finished pixels.
        GLES20.glFinish()

        // Negative origins are raised to 0, but the result size is not adjusted for that shift.
        GLES20.glReadPixels(
            max(x, 0),
            max(y, 0),
            array.width,
            array.height,
            GLES20.GL_RGBA,
            GLES20.GL_UNSIGNED_BYTE,
            array.buffer.position(0)
        )
        OpenGlException.checkGlError()

        // Unbinds to the default frame buffer once the pixels are copied.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        renderBuffer.finish()

        return array
    }

    /**
     * Reads the rgba pixel data in the given [cache].
     */
    fun readPixelsToCache(cache: CacheReference<PixelBuffer>): PixelBuffer {
        // The cache can hold a buffer from an earlier size, so its dimensions are checked before
        // use.
        var pixelBuffer = cache.getOrCreate { PixelBuffer(width, height) }
        // Reuse the cached buffer only if its size fits, otherwise replace it.
        if (pixelBuffer.width != width || pixelBuffer.height != height) {
            cache.release()
            pixelBuffer = cache.getOrCreate { PixelBuffer(width, height) }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        renderBuffer.setSize(this.width, this.height)
        renderBuffer.enabled = true
        GLES20.glFinish()

        // Format and type come from the pixel buffer, so the buffer decides the layout rather than
        // a fixed RGBA byte layout.
        GLES20.glReadPixels(
            0,
            0,
            pixelBuffer.width,
            pixelBuffer.height,
            pixelBuffer.format,
            pixelBuffer.type,
            pixelBuffer.buffer.position(0)
        )
        OpenGlException.checkGlError()

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        renderBuffer.finish()

        return pixelBuffer
    }

    fun activate(clearColor: Int, overrideClear: Boolean) {
        // A second activate before deactivate does nothing, so previousBuffer cannot be
        // overwritten with this buffer itself.
        if (!initialized) {
            previousBuffer = currentFrameBuffer
            initialized = true
            renderBuffer.setSize(width, height)
            renderBuffer.enabled = true
            // clearTo also marks this buffer as current and binds it.
            clearTo(clearColor, overrideClear)
        }
    }

    /**
     * Deactivates this [GlFrameBufferTexture] by resetting back to the previous frame buffer.
     * Caution You really need use try and finally blocks to avoid issues with the current frame buffer.
     */
    fun deactivate() {
        if (initialized) {
            initialized = false
            // Clearing the current buffer before restoring means that with no previous buffer,
            // drawing goes to the default frame buffer.
            currentFrameBuffer = null
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            renderBuffer.finish()
            onDeactivated()
            // Passing overrideClear false rebinds the previous buffer and makes it current again.
            // Its content is kept unless it has never been cleared.
            previousBuffer?.clearTo(0, false)
        }
    }

    override fun bindToSampler(samplerId: Int, textureUnit: Int) {
        ensureCreated()
        // The sampler gets the unit index, not the enum, e.g. GL_TEXTURE2 gives 2.
        GLES20.glUniform1i(samplerId, textureUnit - GLES20.GL_TEXTURE0)
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        OpenGlException.checkGlError()
    }

    override fun getHeight() = height
    override fun getWidth() = width
    override fun isExternal() = false

    override fun createFrameBuffer(forTarget: Int) {
        val fbs = IntArray(1)

        // Free memory of collected objects before allocating a new frame buffer.
        Runtime.getRuntime()?.let {
            // Runs a garbage collection before the new allocation.
            System.gc()
            it.freeMemory()
        }

        GLES20.glGenFramebuffers(1, fbs, 0)
        framebufferId = fbs[0]

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
        // The frame buffer must be bound here so the texture attachment below goes to this buffer.
        allocateStorage(minFilter, magFilter, wrapU, wrapV)

        GLES20.glFramebufferTexture2D(
            GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
            target, textureId, 0
        )

        // Undo GL settings
        GLES20.glBindTexture(target, 0)
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        OpenGlException.checkGlError()
    }

    /**
     * Uploads null data, which reserves width x height RGBA storage without filling it.
     */
    override fun allocateStorage(minFilter: Int, magFilter: Int, wrapU: Int, wrapV: Int) {
        super.allocateStorage(minFilter, magFilter, wrapU, wrapV)

        // Retries the allocation and frees memory in between until it succeeds or the attempts run out.
        var i = 5
        // Up to 5 rounds of 10 attempts, 50 in total, with a 1 ms pause after each failed round;
        // if all fail it returns without an error.
        while (i > 0) {
            --i
            var j = 10
            while (j > 0) {
                --j
                GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null)

                // Stops once the upload succeeded, or when no GL context is current; otherwise memory
                // is freed and the upload repeated.
                if (!GlReleasable.isReady || GLES20.glGetError() == GLES20.GL_NO_ERROR) {
                    return
                }
                Runtime.getRuntime()?.let {
                    System.gc()
                    it.freeMemory()
                }
            }
            Thread.sleep(1)
        }
    }

    /**
     * Releases the allocated storage for the frame buffer.
     */
    override fun onRelease() {
        // Shrink the storage to a small size before the texture is released.
        if (framebufferId != -1) {
            // Reallocating at 64x64 with nearest filtering shrinks the storage before the texture
            // is freed.
            minFilter = GLES20.GL_NEAREST
            magFilter = GLES20.GL_NEAREST
            setSize(64, 64)
            // The forced transparent clear runs with the small size, and the activate and
            // deactivate pair restores the previous binding.
            activate(Color.TRANSPARENT, true)
            deactivate()
        }

        super.onRelease()

        // The frame buffer is deleted after the texture, and glFinish waits for the deletion
        // before the id is dropped.
        if (framebufferId != -1) {
            val deleteBuffers = IntArray(1)
            deleteBuffers[0] = framebufferId
            GLES20.glDeleteFramebuffers(1, deleteBuffers, 0)
            GLES20.glFinish()
            framebufferId = -1
        }

        // Prevents the thread-local current buffer from pointing at a released instance.
        if (currentFrameBuffer == this) {
            currentFrameBuffer = null
        }
    }

    fun clearTo(clearColor: Int, overrideClear: Boolean) {
        // Setting this as current before binding lets a later activate elsewhere record it as its
        // previous buffer.
        currentFrameBuffer = this@GlFrameBufferTexture
        ensureCreated()

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)

        if (overrideClear || needsClear) {
            needsClear = false
            if (clearColor == Color.TRANSPARENT) {
                ColorClearer.DEFAULT.renewClear(0f, 0f, 0f, 0f)
            } else {
                // Channels are scaled from 0..255 to 0..1, e.g. Color.BLACK gives (0, 0, 0, 1).
                ColorClearer.DEFAULT.renewClear(
                    Color.red(clearColor) / 255F,
                    Color.green(clearColor) / 255F,
                    Color.blue(clearColor) / 255F,
                    Color.alpha(clearColor) / 255F
                )
            }
        }

        OpenGlException.checkGlError()
    }

    fun setSize(width: Int, height: Int) {
        // Zero or negative sizes and unchanged sizes are ignored, so no storage is reallocated for
        // them.
        if (width > 0 && height > 0 && (this.width != width || this.height != height)) {
            this.width = width
            this.height = height
            allocateStorage(minFilter, magFilter, wrapU, wrapV)
        }
    }

    /**
     * Sets the size from the given [texture] to this.
     */
    fun setSizeFrom(texture: GlTexture?) {
        texture?.also {
            setSize(it.getWidth(), it.getHeight())
        }
    }

    /**
     * Draws one [texture] with an alpha value to this [GlFrameBufferTexture].
     */
    fun drawWithBlend(texture: GlTexture, rect: GlRect, width: Int, height: Int, overlayOffset: Int, lerp: Boolean, clearColor: Int) {
        val program = blendFilter
        // The offset is negated before it is passed to the rect.
        program.setRect(rect, width, height, -overlayOffset.toFloat())
        val textureRenderer = textureRenderer
        textureRenderer.setExternal(texture.isExternal())

        try {
            activate(clearColor, true)

            GLES20.glEnable(GLES20.GL_BLEND)
            // Standard alpha blending, so the drawn texture is mixed over the cleared color by its
            // alpha.
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)

            program.enable(textureRenderer)

            textureRenderer.setImage(texture)
            textureRenderer.setLerp(needLerp = lerp)

            program.draw()

            program.disable()
            // Returns the blend function to premultiplied-alpha blending after this draw.
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            // Runs even after a failed draw, so the previous frame buffer is always rebound.
            deactivate()
        }
    }

    fun drawWithImageRenderer(texture: GlTexture, width: Int, height: Int) {
        val tempBuffer = imageRenderer

        // External and DirectBindTexture sources take the alternate rect setup.
        tempBuffer.drawRect(texture.isExternal() || texture is DirectBindTexture)
        // Resizing before activate makes the storage match the output before the clear.
        setSize(width, height)

        try {
            activate(Color.TRANSPARENT, true)

            tempBuffer.useProgram()
            if (texture is DirectBindTexture) {
                // A DirectBindTexture binds itself to unit 0 through the u_image uniform instead
                // of going through setUniformImage.
                texture.bindToSampler(tempBuffer.getUniform("u_image"), GLES20.GL_TEXTURE0)
            } else {
                tempBuffer.setUniformImage(texture)
            }
            tempBuffer.blit()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            deactivate()
        }
    }

    fun drawTextureAtOwnSize(texture: GlTexture) {
        drawWithImageRenderer(texture, width = texture.getWidth(), height = texture.getHeight())
    }

    fun drawRotatedTexture(texture: VideoRenderer, rect: GlRect) {
        val w: Int
        val h: Int
        // A 90 or 270 degree rotation swaps the sides, e.g. 1920x1080 at 90 gives w = 1080 and h =
        // 1920.
        if (texture.rotation % 180 != 0) {
            w = texture.textureHeight
            h = texture.textureWidth
        } else {
            w = texture.textureWidth
            h = texture.textureHeight
        }

        // Clears to black with lerp on, and passes the rotation as the overlay offset.
        drawWithBlend(texture, rect, w, h, texture.rotation, true, Color.BLACK)
    }

    fun toBitmap(): Bitmap {
        val pixel = readPixels(null, 0, 0, width, height)
        val data = IntArray(pixel.rawData.size)
        // glReadPixels returns the bottom row first and Bitmap expects the top row first, so the
        // rows are flipped here.
        pixel.copyTo(data, premultiplied = true, flipY = true)
        return Bitmap.createBitmap(
            data,
            pixel.width,
            pixel.height,
            Bitmap.Config.ARGB_8888
        )
    }

    companion object {
        val poolInstance by PoolHolder {
            Pool()
        }

        /**
         * Thread-local, so each thread tracks its own active frame buffer and activations on
         * different threads do not interfere.
         */
        private var currentFrameBuffer by ThreadLocalDelegate<GlFrameBufferTexture?> { null }

        class Pool {
            val freeTextures = ArrayList<GlFrameBufferTexture>()
            val pendingTextures = ArrayList<GlFrameBufferTexture>()
        }
    }
}
