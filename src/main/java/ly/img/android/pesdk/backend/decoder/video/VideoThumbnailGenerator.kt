/*
 * Shares one thumbnail generator among callers through a reference count and turns requests for
 * video frames at given times into bitmaps on a dedicated handler thread. Requests are grouped per
 * video source into maps sorted by time. The thread serves one source at a time, always taking the
 * request at or after the decoder's current position and wrapping to the earliest one, so frames
 * are mostly read forward. A cached GL capture points its video texture at the source, waits for
 * the frame, draws it rotated into a framebuffer sized to cover the request, and copies the pixels
 * into an ARGB bitmap. Results and callbacks go back through the FrameRequest, which may be paired
 * with another request for the same frame so both receive the bitmap.
 */
package ly.img.android.pesdk.backend.decoder.video

import android.graphics.Bitmap
import android.os.Handler
import android.os.HandlerThread
import android.os.Message

import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.VideoRenderer

import backend.opengl.geometry.GlRect
import backend.opengl.geometry.Releasable

import gl.egl.PixelBuffer

import java.io.Closeable
import java.util.LinkedList
import java.util.TreeMap
import java.util.concurrent.locks.ReentrantLock

import javax.microedition.khronos.opengles.GL10

import kotlin.concurrent.withLock
import kotlin.concurrent.write
import kotlin.math.roundToInt

import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.utils.CacheReference
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.PlaceholderBitmaps
import ly.img.android.pesdk.utils.ThreadUtils

import gl.GlReleasable

/**
 * Generates thumbnails of video frames.
 *
 * Get the shared instance with [acquire], query for thumbnails with
 * [requestThumbnail] and [VideoThumbnailGenerator.release] it when [VideoThumbnailGenerator] is no
 * longer needed.
 *
 * [close] does the same as [release].
 */
class VideoThumbnailGenerator private constructor() : Releasable {

    companion object {
        /**
         * The builder makes the single shared instance, and the recycler passed in calls
         * internalRelease on an instance that is dropped.
         */
        private val singletonReference = LazyValue(
            valueBuilder = { VideoThumbnailGenerator() },
            valueRecycler = { it.internalRelease() }
        )

        /**
         * Acquire a [VideoThumbnailGenerator]
         * Increases the reference counter.
         */
        fun acquire(): VideoThumbnailGenerator {
            // Each acquire must be balanced by one release, which decrements this same counter.
            singletonReference.referenceCount.getAndIncrement()
            return singletonReference.value
        }
    }

    /**
     * Looper thread that runs processRequests, so frames are decoded one request at a time.
     */
    private val frameProcessorThread: HandlerThread
    /**
     * Nullable so that triggerProcessing does nothing when no handler is set.
     */
    private var frameProcessorHandler: Handler? = null

    /**
     * Guards captureReference; getCaptureInstance takes it on the processing thread, and onRelease
     * takes it while already holding the capture's releaseLock.
     */
    private val captureCacheLock = ReentrantLock()
    /**
     * Holds the single GL capture; when the cached value is released, its GL context is released
     * too.
     */
    private var captureReference =
        CacheReference<GlVideoCapture>(valueReleaseAction = { it.releaseGlContext() })

    /**
     * Fair lock guarding requestsPerSource, every map in it and each result written by the
     * processing thread.
     */
    private val requestLock = ReentrantLock(true)

    /**
     * One map per video source, keyed by requested time in nanoseconds, so each source and time
     * keeps at most one stored request; a map is removed once its last request is served.
     */
    private var requestsPerSource = LinkedList<TreeMap<Long, FrameRequest>>()

    //region Initialisation
    private val processRequests: (Message) -> Boolean = {
        var request: Map.Entry<Long, FrameRequest>? = null
        nextSource@ while (true) {
            // Always takes the head map, which is removed only when it empties, so sources are
            // served in the order they were first requested.
            val requestMap: TreeMap<Long, FrameRequest>? = requestLock.withLock {
                requestsPerSource.firstOrNull()
            }

            if (requestMap != null) {
                while (true) {
                    // Without a capture nothing can be decoded, so the inner loop stops and the
                    // break below ends this run.
                    val glCapture = getCaptureInstance() ?: break
                    // For example, with the decoder at 3 s and requests at 1 s and 5 s, the 5 s
                    // request is served first, then the 1 s one.
                    requestLock.withLock {
                        request = requestMap.ceilingEntry(glCapture.presentationTimeInNano)
                            ?: requestMap.firstEntry()
                    }
                    // Reached only for a map that is already empty; after it is removed, the next
                    // pass picks up the next source.
                    if (request == null) {
                        // This source has no requests left, look at the next one
                        continue@nextSource
                    }

                    val frameRequest = request!!.value
                    // Canceled requests keep this placeholder but are still removed and given a
                    // result.
                    var bitmap = PlaceholderBitmaps.EMPTY

                    // This uses the combined flag, so a paired request that is still wanted keeps
                    // the decode going.
                    if (!frameRequest.canceled) {
                        glCapture
                            .getThumbnail(
                                frameRequest.videoSource,
                                frameRequest.timeInNanoseconds,
                                frameRequest.width,
                                frameRequest.height
                            )
                            ?.let { bitmap = it }
                    }

                    // The result is set and the entry removed in one locked step, so other threads
                    // never see a served request still waiting in the map.
                    requestLock.withLock {
                        frameRequest.result = bitmap
                        requestMap.remove(frameRequest.timeInNanoseconds)

                        if (requestMap.isEmpty()) {
                            requestsPerSource.remove(requestMap)
                        }
                    }

                    // The callback runs outside requestLock, so it does not block other threads
                    // submitting requests.
                    if (!frameRequest.canceled) {
                        frameRequest.triggerCallback()
                    }
                }
            }
            // Reached when no source is left or no capture exists; the final false leaves the
            // message to the handler's own handling.
            break
        }

        false
    }

    init {
        // The thread is started before the Handler is built, because its looper exists only after
        // start.
        frameProcessorThread = HandlerThread("video decoder").also {
            it.start()
        }
        frameProcessorHandler = Handler(frameProcessorThread.looper, processRequests)
    }
    //endregion

    /**
     * Same as [release]; the generator is a shared instance which is acquired with [acquire]
     * and released with [release].
     */
    override fun close() = release()

    @Suppress("PROTECTED_IN_FINAL")
    protected fun finalize() {
        // Frees the capture and stops the thread even if release was never called.
        internalRelease()
    }

    internal fun internalRelease() {
        // In the order the processing thread takes the locks (the cache's lock, then the reference's), as the
        // capture's own release does; the other order deadlocks against a request being served.
        captureCacheLock.withLock { captureReference.release() }
        // quitSafely lets messages that are already due finish before the looper stops.
        frameProcessorThread.quitSafely()
    }

    override fun release() {
        synchronized(singletonReference) {
            // Extra release calls can push the count below zero, so it is reset to 0 and the next
            // acquire starts again at 1.
            if (singletonReference.referenceCount.decrementAndGet() <= 0) {
                singletonReference.lock.write {
                    singletonReference.referenceCount.set(0)
                    singletonReference.replaceValue(null)
                }
            }
        }
    }

    /**
     * [width] and [height] are a hint, the resulting bitmap can be larger or smaller than
     * specified.
     */
    fun requestThumbnail(
        source: VideoSource,
        timeInNanoseconds: Long,
        width: Int,
        height: Int,
        payload: Long,
        callback: (FrameRequest) -> Unit
    ): Closeable {
        val videoViewRequest = FrameRequest(
            videoSource = source,
            timeInNanoseconds = timeInNanoseconds,
            width = width,
            height = height,
            payload = payload,
            callback = callback
        )
        requestThumbnail(videoViewRequest)
        // The request itself is the Closeable, so closing it sets its canceled flag.
        return videoViewRequest
    }


    /**
     * [width] and [height] are a hint, the resulting bitmap can be larger or smaller than
     * specified.
     */
    fun requestThumbnail(
        source: VideoSource,
        timeInNanoseconds: Long,
        width: Int,
        height: Int,
        callback: (FrameRequest) -> Unit
    ): Closeable = requestThumbnail(source, timeInNanoseconds, width, height, 0, callback)

    /**
     * [width] is used for both sides and is a hint, the resulting bitmap can be larger or
     * smaller than specified.
     */
    fun requestThumbnail(
        source: VideoSource,
        timeInNanoseconds: Long,
        width: Int,
        callback: (FrameRequest) -> Unit
    ): Closeable = requestThumbnail(source, timeInNanoseconds, width, width, 0, callback)

    /**
     * Requests a 512x512 thumbnail. The resulting bitmap can be larger or smaller than
     * specified.
     */
    fun requestThumbnail(
        source: VideoSource,
        timeInNanoseconds: Long,
        callback: (FrameRequest) -> Unit
    ): Closeable = requestThumbnail(source, timeInNanoseconds, 512, 512, 0, callback)

    /**
     * Request a Thumbnail, submit a [FrameRequest] object
     */
    fun requestThumbnail(request: FrameRequest) {
        requestLock.withLock {
            // A source is matched by its map's first entry, since every map holds requests for one
            // source only.
            var requestMap = requestsPerSource.firstOrNull { map ->
                map.firstEntry()?.value?.videoSource == request.videoSource
            }
            if (requestMap == null) {
                requestMap = TreeMap()
                requestsPerSource.add(requestMap)
            }

            // A request for the same time replaces the stored one in the map.
            val replacedRequest = requestMap.put(request.timeInNanoseconds, request)
            if (replacedRequest != null) {
                // Different callbacks mean a different caller; the pairing makes the new request
                // pass its result and callback on to the replaced one.
                if (replacedRequest.callback != request.callback) {
                    // Another caller requests the same thumbnail
                    request.pairRequest = replacedRequest
                } else {
                    // The same caller requested it again
                    replacedRequest.canceled = false
                }
            }
        }
        // Called outside the lock; it posts a message only when none is pending.
        triggerProcessing()
    }

    private fun getCaptureInstance(): GlVideoCapture? {
        return captureCacheLock.withLock {
            captureReference
                .getOrCreate {
                    // The capture is built through the ThreadUtils executor, and the value that
                    // execute returns becomes the cached capture.
                    ThreadUtils.getExecutor().execute { GlVideoCapture() }
                }
        }
    }

    private fun triggerProcessing() {
        val handler = frameProcessorHandler ?: return
        // At most one message 0 is queued at a time; a run already in progress rereads the maps,
        // so it also sees requests added meanwhile.
        if (!handler.hasMessages(0)) {
            handler.sendEmptyMessage(0)
        }
    }

    /**
     * A thumbnail request; closing it cancels the request.
     */
    class FrameRequest(
        val videoSource: VideoSource,
        val timeInNanoseconds: Long,
        width: Int,
        height: Int,
        internal var callback: ((FrameRequest) -> Unit)?,
        internal var pairRequest: FrameRequest? = null,
        var payload: Long = 0
    ) : Closeable {

        /**
         * Resulting bitmap, which can be a placeholder if the request was canceled or no frame
         * could be captured
         */
        var result: Bitmap = PlaceholderBitmaps.EMPTY
            set (value) {
                field = value
                // The bitmap is passed down the pair chain, so every paired request gets the same
                // result.
                pairRequest?.result = value
            }

        /**
         * Set to true if the request is obsolete,
         * this request may still calculate, but [result] won't be delivered
         */
        var canceled: Boolean = false
            get() {
                // With a pair, the request counts as canceled only when both it and its pair are
                // canceled.
                return pairRequest?.run {
                    field && canceled
                } ?: field
            }

        /**
         * Requested height of the [result]; with a paired request the larger one is used
         * unless this request is canceled
         */
        val height: Int = height
            get() = pairRequest?.run {
                // Inside run, height is the pair's value; for example, own 200 and pair 512 gives
                // 512, while a canceled own request gives just the pair's 512.
                if (this@FrameRequest.canceled) height else Math.max(height, field)
            } ?: field

        /**
         * Requested width of the [result]; with a paired request the larger one is used
         * unless this request is canceled
         */
        val width: Int = width
            get() = pairRequest?.run {
                // Same rule as height: own 300 and pair 128 gives 300 while this request is live.
                if (this@FrameRequest.canceled) width else Math.max(width, field)
            } ?: field

        override fun close() {
            // Sets only this request's own flag; the getter may still report false while its pair
            // is live.
            canceled = true
        }

        /**
         * Equality uses only source and time, the same fields that key the request maps; size,
         * payload and callback are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FrameRequest

            if (videoSource != other.videoSource) return false
            if (timeInNanoseconds != other.timeInNanoseconds) return false

            return true
        }

        override fun hashCode(): Int {
            var result = videoSource.hashCode()
            result = 31 * result + timeInNanoseconds.hashCode()
            return result
        }

        internal fun triggerCallback() {
            // The pair is answered first, then this request; its callback is cleared after the
            // call.
            pairRequest?.triggerCallback()
            if (!canceled) {
                callback!!(this)
                callback = null
            }
        }
    }

    /**
     * GL side of decoding: one video texture and one framebuffer target, reused for every request.
     */
    inner class GlVideoCapture : GlReleasable() {
        /**
         * Fair lock that serialises decoding, drawing and release, so onRelease cannot free
         * textures in the middle of a draw.
         */
        private val releaseLock = ReentrantLock(true)
        
        private var currentVideoSource: VideoSource? = null
        private val videoTexture = VideoRenderer(0).apply {
            setTextureParameters(
                GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE
            )
        }

        /**
         * Pixel read buffer that is reused across reads.
         */
        private val bufferCache = CacheReference<PixelBuffer>()

        /**
         * Starts at 1x1 and is resized for each request in getBitmap.
         */
        private val copyTexture = GlFrameBufferTexture(1, 1).apply {
            setTextureParameters(
                GL10.GL_LINEAR, GL10.GL_LINEAR, GL10.GL_CLAMP_TO_EDGE, GL10.GL_CLAMP_TO_EDGE
            )
        }

        /**
         * Cleared by onRelease; each GL step checks it under releaseLock and does nothing once it
         * is false.
         */
        private var isNotReleased = true


        /**
         * Position of the current decoded frame, which processRequests uses to pick the next
         * request.
         */
        val presentationTimeInNano
            get() = videoTexture.presentationTime

        /**
         * Ignored after release.
         */
        fun ensureSource(videoSource: VideoSource) {
            releaseLock.withLock {
                if (isNotReleased) {
                    currentVideoSource = videoSource
                    videoTexture.setVideoSource(videoSource)
                }
            }
        }

        fun getThumbnail(
            source: VideoSource,
            timeInNanoseconds: Long,
            width: Int,
            height: Int
        ): Bitmap? {
            ensureSource(source)
            waitForNextFame(timeInNanoseconds)
            var bitmap = getBitmap(width, height)
            // If currentVideoSource changed while this frame was read, the bitmap may come from
            // another source, so the call repeats; an exception in the retry yields null.
            if (isNotReleased && source != currentVideoSource) {
                bitmap = try {
                    getThumbnail(source, timeInNanoseconds, width, height)
                } catch (e: Exception) {
                    null
                }
            }
            return bitmap
        }

        /**
         * Delegates to the texture under releaseLock and is skipped after release.
         */
        fun waitForNextFame(processedAtNanoseconds: Long) {
            releaseLock.withLock {
                if (isNotReleased) {
                    videoTexture.waitForNextFame(processedAtNanoseconds)
                }
            }
        }

        fun getBitmap(maxWidth: Int, maxHeight: Int): Bitmap? {
            // The work runs through the ThreadUtils executor and its value is returned; it yields
            // null after release.
            return ThreadUtils.getExecutor().execute {
                releaseLock.withLock {
                    if (isNotReleased) {
                        val bmWidth = videoTexture.getWidth()
                        val bmHeight = videoTexture.getHeight()
                        val newSize = intArrayOf(bmWidth, bmHeight)
                        // Only downscales; frames within both limits keep their own size.
                        if (bmWidth > maxWidth ||
                            bmHeight > maxHeight
                        ) {
                            // Scale to cover the requested size while keeping the aspect ratio
                            val limitWidth = Math.max(maxWidth.toFloat(), 1f)
                            // Both limits are clamped to at least 1, so the ratios below never
                            // divide by zero.
                            val limitHeight = Math.max(maxHeight.toFloat(), 1f)
                            // Scales to cover: a 1920x1080 frame with limits 512x512 gives ratios
                            // 3.75 and 2.11, so the else branch sets height to 512 and width to
                            // 1920*512/1080, rounded to 910.
                            if (bmWidth / limitWidth <= newSize[1] / limitHeight) {
                                val oldWidth = newSize[0]
                                newSize[0] = maxWidth
                                newSize[1] = ((newSize[1] * maxWidth).toDouble() / oldWidth).roundToInt()
                            } else {
                                val oldHeight = newSize[1]
                                newSize[1] = maxHeight
                                newSize[0] = ((newSize[0] * maxHeight).toDouble() / oldHeight).roundToInt()
                            }
                        }

                        val renderRect: GlRect
                        // At 90 or 270 degrees the target and source rectangle are swapped, so a
                        // 910x512 result becomes a 512x910 target.
                        if (videoTexture.rotation % 180 != 0) {
                            copyTexture.setSize(newSize[1], newSize[0])
                            renderRect = GlRect.create(0, 0, videoTexture.getHeight(), videoTexture.getWidth())

                        } else {
                            copyTexture.setSize(newSize[0], newSize[1])
                            renderRect = GlRect.create(0, 0, videoTexture.getWidth(), videoTexture.getHeight())
                        }

                        copyTexture.drawRotatedTexture(videoTexture, renderRect)
                        renderRect.recycle()

                        // Reads the target's pixels into the cached PixelBuffer.
                        val pixelBuffer = copyTexture.readPixelsToCache(bufferCache)

                        return@execute Bitmap.createBitmap(
                            pixelBuffer.width,
                            pixelBuffer.height,
                            Bitmap.Config.ARGB_8888
                        ).also {
                            // The buffer is rewound to 0 because copyPixelsFromBuffer reads from
                            // the current position.
                            it.copyPixelsFromBuffer(pixelBuffer.buffer.position(0))
                        }
                    }
                }
                null
            }
        }

        override fun onRelease() {
            releaseLock.withLock {
                // Cleared first, so calls waiting on releaseLock skip GL work once they acquire
                // it.
                isNotReleased = false
                captureCacheLock.withLock {
                    // Also releases the generator's cached reference to this capture.
                    captureReference.release()
                }
                videoTexture.releaseGlContext()
                copyTexture.releaseGlContext()
            }
        }
    }
}
