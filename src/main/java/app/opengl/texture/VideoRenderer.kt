package app.opengl.texture

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.video.NativeVideoDecoder

/**
 * The external texture a video decoder draws its frames into, with the frame's size and rotation.
 * [setVideoSource] opens the decoder of a video, [setPosition] asks for the frame at a time: the
 * seek runs on the renderer's own thread ([FrameSeekHandler]) and draws the frame into [surface],
 * whose texture is this one.
 */
open class VideoRenderer(@Suppress("UNUSED_PARAMETER") flags: Int) : GlTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES) {
    var rotation = 0
    var textureWidth = 1
    var textureHeight = 1

    override fun getWidth() = textureWidth
    override fun getHeight() = textureHeight

    /** The decoder of the current source, or null without one. */
    @Volatile
    var decoder: NativeVideoDecoder? = null

    /** Held while a seek runs, so the source is not changed under it. */
    val decoderLock = ReentrantLock()

    /** Whether a frame of the current source was decoded into the texture. */
    val isReady = AtomicBoolean(false)

    /** Whether a decoded frame waits to be taken into the texture. */
    val renderReady = AtomicBoolean(false)

    var ready: Boolean
        get() = isReady.get()
        set(value) = isReady.set(value)

    /** The time asked for last; below -1 no seek is asked for. */
    @Volatile
    var seekTargetNanos = -2L

    /** The time of the frame the texture holds, or -2 when the last seek failed. */
    @Volatile
    var frameSeekTarget = -2L
    var decoderSourceHash = 0
    var seekSucceeded = false
    var seekCompleted = false
    var lastFrameTimeNanos = 0L
    var presentationNanos = 0L

    /** The time of the frame in the texture, in nanoseconds. */
    val presentationTime: Long
        get() = presentationNanos

    // The decoder draws into the surface while it is set, a surface waiting for the texture is pending.
    var currentFrameIndex = -1
    var waitingForSurface = false
    var pendingSurface: Surface? = null
    var surface: Surface? = null

    val frameListener = FrameListener()

    /** The surface texture on this texture, which the decoder's surface feeds. */
    val renderTarget = RenderTarget()

    private val seekThread = HandlerThread("video seek").also { it.start() }
    private val seekHandler = FrameSeekHandler(this)
    /**
     * Every message runs seekHandler on the seek thread; seeks use message code 0.
     */
    private val handler = Handler(seekThread.looper) { seekHandler(it); true }

    /** Opens the decoder of [source] (none for null); the frames of the former source are dropped. */
    fun setVideoSource(source: VideoSource?) {
        decoderLock.withLock {
            val old = decoder
            // Setting an equal source again keeps the decoder and the frame it gave.
            if (old?.source == source) return
            // The volatile field is cleared before release, so other threads see null rather than
            // a released decoder.
            decoder = null
            old?.release()
            ready = false
            // -2 stands for no frame, so setPosition never skips a real time as already shown.
            frameSeekTarget = -2L
            currentFrameIndex = -1
            if (source != null) {
                val format = source.fetchFormatInfo()
                // The rotation is 0 when the source gives no format.
                rotation = format?.rotation ?: 0
                // A decoder that fails to open leaves none, and the size stays as it was.
                decoder = try {
                    NativeVideoDecoder(source)
                } catch (e: Exception) {
                    null
                }
                decoder?.let { setSize(it.width, it.height) }
            }
        }
    }

    /** Asks for the frame at [nanos] of the source; the seek is done on the renderer's thread. */
    fun setPosition(nanos: Long) {
        // A request for the frame already held is dropped, but only after its seek has completed.
        if (nanos == frameSeekTarget && seekCompleted) return
        seekTargetNanos = nanos
        seekCompleted = false
        // The surface is made on first use; it needs a texture id, so the first call needs a
        // current GL context.
        if (surface == null) surface = renderTarget.surface
        // At most one message is queued; a later call only changes seekTargetNanos before that
        // message runs.
        if (!handler.hasMessages(0)) handler.sendEmptyMessage(0)
    }

    /** Whether the source still plays at [nanos] (not past its end; the instant before its start counts). */
    fun isPlayableAt(nanos: Long): Boolean {
        val decoder = decoder ?: return false
        // Times are in nanoseconds; a time equal to the duration is past the end. Without a
        // decoder this is false.
        return nanos < decoder.format.durationInNano
    }

    /** Asks for the frame at [nanos] and waits until it is decoded. */
    fun waitForNextFame(nanos: Long) {
        // The reset comes before the request, so a finish signalled for an earlier seek cannot end
        // this wait.
        frameListener.reset()
        setPosition(nanos)
        // This waits at most 5 seconds; a slower seek returns without the frame.
        if (!seekCompleted) frameListener.awaitSeek()
    }

    fun setSize(width: Int, height: Int) {
        textureWidth = width
        textureHeight = height
    }

    override fun bindToSampler(samplerId: Int, textureUnit: Int) {
        super.bindToSampler(samplerId, textureUnit)
        // A decoded frame is latched into the texture only when the texture is bound, and only
        // once per frame.
        if (renderReady.getAndSet(false)) renderTarget.surfaceTexture?.updateTexImage()
    }

    override fun onRelease() {
        // The surfaces go before the texture they feed; the seek thread keeps running.
        renderTarget.release(false)
        super.onRelease()
    }

    /** Wakes who waits for a seek to end. */
    class FrameListener {
        private val lock = Object()
        private var finished = false

        fun reset() = synchronized(lock) { finished = false }

        /**
         * success is not kept; waiters only learn that the seek ended.
         */
        fun notifySeekFinished(success: Boolean) = synchronized(lock) {
            finished = true
            lock.notifyAll()
        }

        fun awaitSeek() = synchronized(lock) {
            val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5)
            // Waking every 100 ms rechecks the deadline and also covers spurious wakeups.
            while (!finished && System.nanoTime() < end) lock.wait(100)
        }
    }

    /** The surface texture and its surface, made on this texture once it exists. */
    inner class RenderTarget {
        var surfaceTexture: SurfaceTexture? = null
            private set

        val surface: Surface
            get() = synchronized(this) {
                // The surface is made once and reused until release; the lock keeps two callers
                // from making two.
                pendingSurface ?: run {
                    ensureCreated()
                    Surface(SurfaceTexture(textureId).also { surfaceTexture = it }).also { pendingSurface = it }
                }
            }

        /** Frees the surface; with [stopThread] the renderer's seek thread ends too. */
        fun release(stopThread: Boolean) = synchronized(this) {
            surface?.release()
            surfaceTexture?.release()
            this@VideoRenderer.surface = null
            pendingSurface = null
            surfaceTexture = null
            // quitSafely lets messages that are already due run before the thread ends.
            if (stopThread) seekThread.quitSafely()
        }
    }
}
