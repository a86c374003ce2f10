/*
 * Decodes the video track of a VideoSource with Android's MediaCodec, reading compressed samples
 * from a MediaExtractor. initDecoder picks a codec by name through CodecFinder. If no name is
 * found it tries a translated MIME type, and after that a type-based decoder; the chosen codec is
 * configured with the current format and the optional output Surface. Frames are pulled either to
 * the surface (decodeFrameAt, decodeNextFrame, drainOutput) or as raw byte copies
 * (pullNextRawData). Each step queues one compressed sample through queueInput and dequeues one
 * output buffer into the shared bufferInfo. A fair reentrant lock guards the codec, the extractor
 * and the released flag, and an IllegalStateException caught under it rebuilds the decoder through
 * initDecoder.
 */
package ly.img.android.pesdk.backend.decoder.video

import android.annotation.SuppressLint
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.util.Log
import android.view.Surface
import backend.opengl.geometry.Releasable
import codec.CodecFinder
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Locale
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.max
import kotlin.math.min
import kotlin.time.Duration.Companion.seconds
import ly.img.android.pesdk.backend.decoder.BufferInfo
import ly.img.android.pesdk.backend.decoder.DecoderSupportStatus
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat

@Suppress("DEPRECATION")
open class NativeVideoDecoder(source: VideoSource) : MediaDecoder, Releasable {

    /**
     * Built from the constructor's source and throws InvalidVideoSource when no extractor can be
     * created. Assigning a different extractor releases the previous one, so this decoder owns
     * whichever extractor it holds.
     */
    var extractor: MediaExtractor = source.createMediaExtractor() ?: throw InvalidVideoSource()
        set(value) {
            if (field != value) {
                field.release()
                field = value
            }
        }
    /**
     * Switching to a different source rebuilds the extractor, format, timing state and codec under
     * the release lock. Once the decoder is released, the assignment is ignored.
     */
    var source: VideoSource = source
        set(value) {
            if (field != value) {
                releaseLock.withLock {
                    if (isReleased) {
                        return
                    }
                    try {

                        // The field is stored before the extractor and format are created, so a
                        // failure below leaves the new source in place with the old format.
                        field = value
                        extractor = value.createMediaExtractor() ?: throw InvalidVideoSource()
                        currentFormat = value.fetchFormatInfo() ?: throw InvalidVideoSource()
                        // Timings recorded for the previous source would make decodeFrameAt skip
                        // frames of the new one, so the set and the last time are reset here.
                        seekTimingsInUs.clear()
                        lastPresentationTimeInUs = -1L
                        bufferSize = currentFormat.bufferSize
                        // One frame duration converted to microseconds and negated. For example,
                        // 33,333,333 ns becomes -33,333 µs, so decodeFrameAt starts accepting
                        // output one frame before the requested time.
                        frameFetchOffsetInMicro = -TimeUnit.MICROSECONDS.convert(
                            VideoSource.framesDurationInNano(
                                1,
                                value.fetchFormatInfo()!!.frameRate
                            ),
                            TimeUnit.NANOSECONDS
                        )
                        supportStatus = if (value.isValidMediaFile()) DecoderSupportStatus.CONTAINER_SUPPORTED else DecoderSupportStatus.UNKNOWN
                        // Runs after currentFormat and surface are set, because initDecoder
                        // configures the codec from them.
                        initDecoder()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                        // The codec is rebuilt from whatever fields were already assigned before
                        // the exception.
                        initDecoder()
                    }
                }
            }
        }

    /**
     * Replaced by the codec's output format whenever the decoder reports
     * INFO_OUTPUT_FORMAT_CHANGED, so width, height and crop values follow the decoded stream
     * rather than the container.
     */
    var currentFormat: VideoSource.FormatInfo = source.fetchFormatInfo() ?: throw InvalidVideoSource()
    /**
     * Starts at container level and is raised to CODEC_SUPPORTED or lowered to CODEC_UNSUPPORTED
     * by initDecoder.
     */
    var supportStatus: DecoderSupportStatus = if (source.isValidMediaFile()) DecoderSupportStatus.CONTAINER_SUPPORTED else DecoderSupportStatus.UNKNOWN

    val format: VideoSource.FormatInfo
        get() = currentFormat

    var isReleased = false

    class InvalidVideoSource : IllegalAccessException("Not a valid video source")

    enum class SOURCE_TYPE {
        RESOURCE,
        ASSET,
        URI,
        NONE
    }

    /**
     * Shared target of every dequeueOutputBuffer call. The callbacks in drainOutput, decodeFrameAt
     * and decodeNextFrame receive this same object, so a caller that keeps its values must copy
     * them before the next decode step.
     */
    var bufferInfo = MediaCodec.BufferInfo()

    /**
     * Fair ordering hands the lock to waiting threads in arrival order. Reentrancy lets
     * initDecoder and seekTo run while a guarded block already holds it.
     */
    var releaseLock = ReentrantLock(true)
    /**
     * Cleared once queueInput reports INPUT_END; it is set again by seekTo and initDecoder.
     */
    var inputAvailable = true
    /**
     * Cleared when an output buffer carries end of stream or lies past the end limit, which stops
     * further draining until a seek or reinit.
     */
    var outputAvailable = true

    /**
     * Rebuilt for each codec by initDecoder. The output wrapper is created lazily on the first raw
     * output buffer.
     */
    private var decoderInputBuffers: InputBufferCompat? = null
    private var decoderOutputBuffers: OutputBufferCompat? = null

    /**
     * Sorted set of every presentation time seen on output, seeded with 0. decodeFrameAt looks up
     * the next timing above a request to tell whether that frame was already reached.
     */
    val seekTimingsInUs: TreeSet<Long> = TreeSet<Long>().apply {
        add(0L)
    }

    /**
     * Capacity used by createSampleBuffer for each compressed sample.
     */
    var bufferSize = currentFormat.bufferSize
    /**
     * Presentation time of the last dequeued output buffer, or -1 before any output.
     */
    var lastPresentationTimeInUs: Long = -1
    /**
     * Counts consecutive input timeouts. It is reset by any other input result and by initDecoder.
     */
    var timeOutRetries = 0

    /**
     * Volatile so that state checks such as isStartTriggered paths and the null test in
     * pullNextRawData see the latest codec across threads.
     */
    @Volatile
    var mediaDecoder: MediaCodec? = null
        set(value) {
            // Assigning a different codec, including null, releases the previous one. initDecoder
            // relies on this when it swaps or clears the codec.
            if (field != value) {
                field?.release()
                field = value
            }
        }

    var surface: Surface? = null
        set(value) {
            // Also runs when no codec exists yet, so assigning the same surface again still
            // triggers creation of a decoder.
            if (field != value || mediaDecoder == null) {
                field = value
                value?.let {
                    releaseLock.withLock {
                        if (isReleased) {
                            return
                        }
                        try {
                            // Without a codec, the new surface is picked up through configure
                            // inside initDecoder.
                            if (mediaDecoder == null) {
                                initDecoder()
                            } else {
                                try {
                                    // Redirects output of the running codec without reconfiguring.
                                    // If that fails, the codec is reset and built again from
                                    // scratch.
                                    mediaDecoder?.setOutputSurface(it)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    mediaDecoder?.reset()
                                    initDecoder()
                                }
                            }
                        } catch (e: IllegalStateException) {
                            e.printStackTrace()
                            initDecoder()
                        }
                    }
                }
            }
        }

    /**
     * Init Decoder with current Format
     *
     * If a decoder resource was used before, that resource was tried on reuse.
     */
    fun initDecoder() {
        // Each loop pass tries one candidate codec. Names that failed are collected so that
        // CodecFinder does not return them again.
        timeOutRetries = 0
        val blockedDecoderNames = ArrayList<String>()
        val currentFormat = currentFormat
        var preferredName: String? = null
        while (true) {
            var createdDecoder: MediaCodec? = null
            try {
                if (preferredName != null) {
                    // The candidate from the previous failed pass is blocked before asking for the
                    // next one.
                    blockedDecoderNames.add(preferredName)
                }
                preferredName = CodecFinder.findDecoderName(currentFormat.mimeType, currentFormat.width, currentFormat.height, currentFormat.frameRate, blockedDecoderNames)
                if (preferredName == null) {
                    // When no codec matches the stream's own MIME type, a translated type is
                    // tried. For example, video/dolby-vision is looked up as HEVC.
                    val overwriteMime = mimeTypeTranslate[currentFormat.mimeType.lowercase(Locale.getDefault())]
                    if (overwriteMime != null) {
                        preferredName = CodecFinder.findDecoderName(overwriteMime, currentFormat.width, currentFormat.height, currentFormat.frameRate, blockedDecoderNames)
                    }
                }
                val newDecoder: MediaCodec
                if (preferredName != null) {
                    var reusedDecoder: MediaCodec? = null
                    releaseLock.withLock {
                        if (isReleased) {
                            return@withLock
                        }
                        try {
                            val oldDecoder = mediaDecoder
                            // If the current codec already has the chosen name, it is stopped if
                            // started and then reset to the uninitialized state, so configure can
                            // run on it again instead of allocating a new instance.
                            if (oldDecoder != null && oldDecoder.name == preferredName) {
                                if (isStartTriggered) {
                                    isStartTriggered = false
                                    oldDecoder.stop()
                                }
                                oldDecoder.reset()
                                reusedDecoder = oldDecoder
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    // A new codec is created by name whenever reuse did not happen, including
                    // after a failed reset or when the decoder is already released.
                    newDecoder = reusedDecoder ?: MediaCodec.createByCodecName(preferredName)
                } else {
                    // Marks the type-based fallback, so a failure on this path ends the loop
                    // instead of retrying.
                    preferredName = MIME_TYPE_DECODER
                    newDecoder = MediaCodec.createDecoderByType(currentFormat.mimeType)
                }
                createdDecoder = newDecoder
                // Set before configure and start so that release and finalize call stop on this
                // codec even if start throws.
                isStartTriggered = true
                // The stream is configured with the current format, and output goes to the current
                // surface. When the surface is null, output stays in codec buffers as used by
                // pullNextRawData.
                newDecoder.configure(currentFormat.native, surface, null, 0)
                newDecoder.start()
                decoderInputBuffers = InputBufferCompat(newDecoder)
                // Cleared so that the output wrapper is recreated for the new codec on the first
                // raw drain.
                decoderOutputBuffers = null
                supportStatus = DecoderSupportStatus.CODEC_SUPPORTED

                // Replacing the field releases a previous codec with a different identity. A
                // reused codec is left as is.
                mediaDecoder = newDecoder
            } catch (e: IllegalArgumentException) {
                // A codec created in this pass is released unless it is the reused current one,
                // which must stay alive for the next attempt.
                if (createdDecoder !== mediaDecoder) createdDecoder?.release()
                // Named candidates are retried with the next name; only a failing type-based
                // fallback ends in CODEC_UNSUPPORTED.
                if (preferredName != MIME_TYPE_DECODER) {
                    continue
                }
                supportStatus = DecoderSupportStatus.CODEC_UNSUPPORTED
                Log.e(javaClass.simpleName, "No Decoder resource found, device do not fit the minimum requirements for this video format.")
                e.printStackTrace()
                // Clearing the field releases the current codec, leaving the decoder without one
                // until the next initDecoder.
                mediaDecoder = null
            } catch (e: Exception) {
                if (createdDecoder !== mediaDecoder) createdDecoder?.release()
                // Fallback to try if decoder can be used or if we can ignore.
                e.printStackTrace()
                if (preferredName != MIME_TYPE_DECODER) {
                    continue
                }
                supportStatus = DecoderSupportStatus.CODEC_UNSUPPORTED
                mediaDecoder = null
            }
            // Reached after success or after the final failure, whenever at least one named codec
            // had failed.
            if (blockedDecoderNames.size > 0) {
                Log.e(
                    javaClass.simpleName,
                    "Some decoder resources are blocked by the device or another Application.The decoding is maybe slow, this can be a limitation of cheap devices, an issue with input video format, or an issue with another Application.Sorry, but there is nothing Example Studio can do against it.\nBlocked decoders are: [\n${blockedDecoderNames.joinToString(",\n") { it }}\n]"
                )
            }

            // A fresh or reset codec has consumed no input yet, so both directions are reopened.
            inputAvailable = true
            outputAvailable = true
            return
        }
    }

    /**
     * Tracks whether the current codec was started, so that stop is only called on a running
     * codec.
     */
    private var isStartTriggered: Boolean = false

    /**
     * call the given block in a synchronized safe wrapper
     * this will catch an IllegalStateException and trigger an reinitialisation of the decoder when cached at this point
     *
     * @param onError called when a IllegalStateException appear
     */
    inline fun hotReleaseGuard(onError: () -> Unit = {}, block: () -> Unit) {
        // Because the function is inline, a return inside block leaves the calling function, as
        // pullNextRawData does. A return here leaves only this guard.
        releaseLock.withLock {
            if (isReleased) {
                return
            }
            try {
                block()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                // The codec is rebuilt before onError runs, so the callback sees a fresh decoder.
                initDecoder()
                onError()
            }
        }
    }

    /**
     * Starts the current codec only when it is not marked as started; the flag is flipped before
     * start is called.
     */
    fun startDecoder() {
        if (!isStartTriggered) {
            hotReleaseGuard {
                isStartTriggered = true
                mediaDecoder?.start()
            }
        }
    }

    /**
     * Stops the codec only when it is marked as started, which keeps repeated calls from calling
     * stop twice.
     */
    fun stopDecoder() {
        if (isStartTriggered) {
            hotReleaseGuard {
                isStartTriggered = false
                mediaDecoder?.stop()
            }
        }
    }

    var frameFetchOffsetInMicro: Long = 0

    val width: Int
        get() = currentFormat.width

    val height: Int
        get() = currentFormat.height
    /**
     * Reads the source's format on each access and returns 0 when none is available. Unlike width,
     * it does not follow output format changes.
     */
    val originalWidth: Int
        get() = source.fetchFormatInfo()?.width ?: 0
    val originalHeight: Int
        get() = source.fetchFormatInfo()?.height ?: 0

    val cropTop: Int
        get() = currentFormat.cropTop
    val cropBottom: Int
        get() = currentFormat.cropBottom
    val cropRight: Int
        get() = currentFormat.cropRight
    val cropLeft: Int
        get() = currentFormat.cropLeft

    @SuppressLint("WrongConstant")
    override fun pullNextSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        // Reads one compressed sample into the caller's buffer at offset 0. The extractor returns
        // a negative size once no samples remain.
        val size = extractor.readSampleData(buffer, 0)
        // A negative size is reported as 0, together with the end-of-stream flag.
        info.size = max(size, 0)
        info.flags = extractor.sampleFlags
        if (size < 0) {
            info.flags = info.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
        }
        // Taken before advance, so the time belongs to the sample just read.
        info.presentationTimeUs = extractor.sampleTime
        info.offset = 0
        extractor.advance()
    }

    override fun streamingFormat(): MediaFormat {
        return currentFormat.native
    }

    override fun createSampleBuffer(): ByteBuffer {
        // Allocated on the heap with the size from the current format. It is not a direct buffer.
        return ByteBuffer.allocate(bufferSize)
    }

    fun queueInput(decoder: MediaCodec): Int {

        // Waits up to DECODER_INPUT_TIMEOUT microseconds for a free input buffer. Non-negative
        // results are buffer indices, and other negative values are codec events.
        when (val inIndex = decoder.dequeueInputBuffer(DECODER_INPUT_TIMEOUT)) {
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
                return INPUT_TIMEOUT
            }
            in 0..Int.MAX_VALUE -> {
                // If the wrapper or buffer is null, nothing is queued and the call falls through
                // to INPUT_END.
                val buffer: ByteBuffer? = decoderInputBuffers?.get(inIndex)
                if (buffer != null) {
                    // A negative size means the extractor has no more samples for the selected
                    // track.
                    val sampleSize = extractor.readSampleData(buffer, 0)
                    if (sampleSize >= 0) {
                        decoder.queueInputBuffer(
                            inIndex,
                            0,
                            sampleSize,
                            extractor.sampleTime, 0
                        )
                        // The extractor moves on only after the sample was handed to the codec, so
                        // a timeout never skips a sample.
                        extractor.advance()
                        return INPUT_TAKEN
                    } else {
                        // An empty buffer flagged end of stream tells the codec to flush its
                        // remaining output.
                        decoder.queueInputBuffer(
                            inIndex,
                            0,
                            0,
                            0,
                            MediaCodec.BUFFER_FLAG_END_OF_STREAM
                        )
                    }
                }
            }
            else -> {
                // Any other negative status is reported without consuming a sample.
                return INPUT_EVENT
            }
        }
        return INPUT_END
    }

    /**
     * A standalone copy of the codec's buffer info. It is taken before the raw callback runs,
     * because the shared bufferInfo is overwritten by the next dequeue.
     */
    class VideoBufferInfo(info: MediaCodec.BufferInfo) : BufferInfo {
        override var size: Int = 0
        override var presentationTimeUs: Long = 0
        override var flags: Int = 0
        override var offset: Int = 0

        init {
            set(info.offset, info.size, info.presentationTimeUs, info.flags)
        }

        /**
         * Argument order is offset, size, time, flags, which differs from
         * MediaCodec.BufferInfo.set.
         */
        fun set(offset: Int, size: Int, presentationTimeUs: Long, flags: Int) {
            this.size = size
            this.flags = flags
            this.offset = offset
            this.presentationTimeUs = presentationTimeUs
        }
    }

    /**
     * Returns true while raw output continues. It returns false after end of stream, when no codec
     * can be created, or once the decoder is released.
     */
    override fun pullNextRawData(onFrameReached: (BufferInfo, ByteArray) -> Unit): Boolean {
        hotReleaseGuard {
            if (mediaDecoder == null) {
                initDecoder()
            }
            // This return leaves pullNextRawData directly, because hotReleaseGuard is inline.
            val codec = mediaDecoder ?: return false

            if (inputAvailable) {
                // One input step and one output step run per call; once input has ended only
                // output is drained here.
                inputAvailable = queueInput(codec) != INPUT_END
            }
            if (outputAvailable) {
                // A status without a buffer, such as a timeout, counts as still running. Only end
                // of stream stops output.
                outputAvailable = drainOutputRaw(codec, onFrameReached)
                return outputAvailable
            }
            return false
        }
        return false
    }

    /**
     * Only the first call does work. Afterwards every lock-guarded operation sees isReleased and
     * returns early.
     */
    override fun release() {
        releaseLock.withLock {
            if (isReleased) {
                return
            }
            try {
                // Set first, so other threads waiting on the lock stop once they acquire it.
                isReleased = true
                mediaDecoder?.let {
                    // Stop is only valid on a started codec; failures are logged so that release
                    // still runs.
                    if (isStartTriggered) {
                        try {
                            it.stop()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        it.release()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                decoderInputBuffers = null
                decoderOutputBuffers = null
                // The extractor is released last, after the codec that reads its samples is gone.
                extractor.release()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                // Also reached after isReleased was set, so this rebuild runs on a decoder already
                // marked released.
                initDecoder()
            }
        }
    }

    /**
     * The default mode lands on the sync frame at or before the requested time, so decoding
     * restarts from a keyframe. Frames before the target are then filtered by the drain code.
     */
    fun seekTo(frameTimeInUS: Long, mode: Int = MediaExtractor.SEEK_TO_PREVIOUS_SYNC) {
        releaseLock.withLock {
            if (isReleased) {
                return
            }
            try {
                extractor.seekTo(frameTimeInUS, mode)
                try {
                    // Flush drops queued input and pending output so no stale frames from the old
                    // position come out. A codec that cannot flush, for example one not started,
                    // is ignored.
                    mediaDecoder?.flush()
                } catch (e: Exception) { /* ignore */
                }

                // After a seek, both input and output can run again even if end of stream had been
                // reached.
                inputAvailable = true
                outputAvailable = true
            } catch (e: IllegalStateException) {
                e.printStackTrace()
                initDecoder()
            }
        }
    }

    /**
     * Performs a single output step and reports whether decoding continues. Buffers before
     * startMicro are dropped; a negative startMicro accepts all of them. When lastFrameInUs is 0
     * or less, the end limit is off.
     */
    inline fun drainOutput(
        startMicro: Long,
        lastFrameInUs: Long,
        decoder: MediaCodec,
        onFrameReached: (MediaCodec.BufferInfo) -> Unit
    ): Boolean {
        var isRunning = true
        // Waits up to DECODER_OUTPUT_TIMEOUT microseconds. Timeouts and buffer-change events leave
        // isRunning true.
        val decoderStatus = decoder.dequeueOutputBuffer(bufferInfo, DECODER_OUTPUT_TIMEOUT)
        when (decoderStatus) {
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
            }
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                // The codec's actual output format replaces the container format, for example with
                // corrected crop values.
                currentFormat = VideoSource.parseFormatInfo(decoder.outputFormat, extractor.sampleTrackIndex)
            }
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
            }
            else -> {
                // For example, with startMicro 500,000 a buffer at 466,667 is out of range and is
                // released without rendering.
                val isInSampleRange = !(
                        startMicro >= 0 &&
                                bufferInfo.presentationTimeUs < startMicro)
                val isBeforeEndInUs = if (lastFrameInUs > 0) {
                    bufferInfo.presentationTimeUs <= lastFrameInUs
                } else true

                // A buffer is rendered to the surface only if it has data and falls inside the
                // start and end limits.
                val doRender = bufferInfo.size != 0 && isInSampleRange && isBeforeEndInUs
                // Partial frames, flagged on API 26 and higher, are still released, but the
                // callback is not told about them.
                val isDummyFrame = if (Build.VERSION.SDK_INT >= 26) {
                    bufferInfo.flags and MediaCodec.BUFFER_FLAG_PARTIAL_FRAME != 0
                } else {
                    false
                }

                // Every output time is recorded, whether rendered or not, so later requests can
                // detect frames already passed.
                seekTimingsInUs += bufferInfo.presentationTimeUs
                // With doRender true the frame is sent to the configured surface; otherwise the
                // buffer is just returned to the codec.
                decoder.releaseOutputBuffer(decoderStatus, doRender)
                if (doRender && !isDummyFrame) {
                    onFrameReached(bufferInfo)
                }

                lastPresentationTimeInUs = bufferInfo.presentationTimeUs
                val endOfStream = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0
                // Stops at end of stream or at the first buffer past lastFrameInUs.
                isRunning = !endOfStream && isBeforeEndInUs
            }
        }
        return isRunning
    }

    /**
     * pass the next decoded raw sample data to the given function
     * it is only decoded until the end of stream is reached, use [seekTo] to decode another one
     */
    private inline fun drainOutputRaw(codec: MediaCodec, function: (VideoBufferInfo, ByteArray) -> Unit): Boolean {
        // Raw output has no start or end filter. Each buffer with data is copied and handed on.
        var isRunning = true
        when (val decoderStatus = codec.dequeueOutputBuffer(bufferInfo, DECODER_OUTPUT_TIMEOUT)) {
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
            }
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
            }
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
            }
            else -> {
                // Negative values reaching this branch are other codec events and are skipped.
                if (decoderStatus >= 0) {
                    val bufferInfo = VideoBufferInfo(bufferInfo)
                    // Created lazily for the current codec, because initDecoder clears it on every
                    // rebuild.
                    var buffers = decoderOutputBuffers
                    if (buffers == null) {
                        buffers = OutputBufferCompat(codec)
                        decoderOutputBuffers = buffers
                    }
                    // Sized from the reported size. The copy reads from the buffer's current
                    // position.
                    val buffer = ByteArray(bufferInfo.size)
                    // If the buffer is null, the callback receives a zero-filled array of the
                    // reported size.
                    val srcBuffer: ByteBuffer? = buffers.get(decoderStatus)
                    srcBuffer?.let {
                        it.get(buffer)
                        (it as Buffer).clear()
                    }
                    // The buffer goes back to the codec before the callback, so the callback works
                    // only on the copy.
                    codec.releaseOutputBuffer(decoderStatus, false)

                    function(bufferInfo, buffer)

                    if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                        isRunning = false
                    }
                }
            }
        }
        return isRunning
    }

    /**
     * Try to find the first video track
     */
    private fun findFirstVideoTrack(extractor: MediaExtractor): Int {
        // Returns the index of the first track whose MIME type starts with video/.
        for (i in 0 until extractor.trackCount) {
            if (extractor.getTrackFormat(i)
                    .getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true
            ) {
                return i
            }
        }
        // -2 is returned when no video track exists.
        return -2
    }

    fun decodeFrameAt(
        frameTimeInUS: Long,
        onFrameReached: (MediaCodec.BufferInfo) -> Unit
    ): Boolean {
        // The fetch offset moves the start one frame earlier. For example, a request at 1,000,000
        // µs with an offset of -33,333 µs gives startMicro 966,667, which is clamped at 0 for
        // early requests.
        val startMicro = max(frameFetchOffsetInMicro + frameTimeInUS, 0)
        // With startMicro 966,667, endMicro is 966,668.
        val endMicro = max(1 + startMicro, 0)
        val lastPresentationTime = lastPresentationTimeInUs

        // If this requested frame is already reached, do nothing
        val higher = seekTimingsInUs.higher(endMicro)
        // higher gives the smallest recorded time strictly above endMicro. If that equals the last
        // decoded time, the codec already sits just past the request, so nothing is decoded and
        // true is returned.
        if (higher != null && higher == lastPresentationTime) {
            return true
        }

        // Auto seek begin
        if (lastPresentationTime > startMicro || startMicro - lastPresentationTime > 1.seconds.inWholeMicroseconds) {
            // A seek happens when the request lies before the last decoded frame, or more than one
            // second ahead of it. For example, last 2,000,000 µs and request start 3,500,000 µs
            // differ by 1,500,000 µs. Smaller forward gaps are reached by decoding on.
            Log.v(
                javaClass.simpleName,
                "autoSeek $lastPresentationTime > $frameTimeInUS with diff ${lastPresentationTime - frameTimeInUS}us"
            )
            seekTo(frameTimeInUS)
        }
        // Auto seek end

        // Progress loop start
        var hadOutputSample = false
        var hadTimeout = false

        // Each pass queues one input sample and dequeues one output buffer under the lock, until a
        // frame is rendered or input runs out.
        while (!hadOutputSample && !isReleased && inputAvailable) {
            releaseLock.withLock {
                if (isReleased) {
                    return@withLock
                }
                try {
                    // With no codec, this returns false from decodeFrameAt.
                    val codec = mediaDecoder ?: return false

                    val inputResult = queueInput(codec)
                    when (inputResult) {
                        INPUT_TIMEOUT -> {
                            // The comparison uses the value before the increment, so the restart
                            // happens on the 101st consecutive input timeout. Each timeout waits
                            // up to 1 ms.
                            if (timeOutRetries++ >= MAX_TIMEOUT_RETRY) {
                                if (hadTimeout) {
                                    // if a restart does not fix the stuck video it is probably corrupted
                                    Log.e(
                                        javaClass.simpleName,
                                        "Video still stuck and restart does not work. This is a device vendor issue or an issue with the video format."
                                    )
                                    // The second stuck phase closes both directions. Only a seek
                                    // or initDecoder reopens them.
                                    inputAvailable = false
                                    outputAvailable = false
                                    return false
                                } else {
                                    // if timeout occurs after a max time trigger a restart of the decoder and reset the timeout counter
                                    hadTimeout = true
                                    Log.e(
                                        javaClass.simpleName,
                                        "Video decoding stuck at ${extractor.sampleTime}us, this is an device vendor issue. We try to restart the decoder."
                                    )
                                    initDecoder()
                                    // After a restart, the extractor is moved back to the sync
                                    // frame before startMicro so that the requested frame is
                                    // decoded again.
                                    extractor.seekTo(startMicro, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                                }
                            }
                        }
                        else -> timeOutRetries = 0
                    }
                    // Once end of stream is queued, the loop ends after this pass.
                    inputAvailable = inputResult != INPUT_END

                    if (!outputAvailable) return false
                    // The result is at most -1, so the end check below is not applied and buffers
                    // are limited only by startMicro.
                    val lastFrameInUs: Long = min(-1, currentFormat.durationInUs)

                    val decoderStatus = codec.dequeueOutputBuffer(bufferInfo, DECODER_OUTPUT_TIMEOUT)

                    outputAvailable = when (decoderStatus) {
                        MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                            true
                        }
                        MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            // Later pixel sizes and crops come from the codec's output format.
                            currentFormat = VideoSource.parseFormatInfo(codec.outputFormat, extractor.sampleTrackIndex)
                            true
                        }
                        MediaCodec.INFO_TRY_AGAIN_LATER -> {
                            true
                        }
                        else -> {
                            val isInSampleRange = !(
                                    startMicro >= 0 &&
                                            bufferInfo.presentationTimeUs < startMicro)
                            val isBeforeEndInUs = if (lastFrameInUs > 0) {
                                bufferInfo.presentationTimeUs <= lastFrameInUs
                            } else true
                            val doRender = bufferInfo.size != 0 &&
                                    isInSampleRange &&
                                    isBeforeEndInUs

                            val isDummyFrame = if (Build.VERSION.SDK_INT >= 26) {
                                bufferInfo.flags and MediaCodec.BUFFER_FLAG_PARTIAL_FRAME != 0
                            } else {
                                false
                            }
                            val endOfStream = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0

                            // Recording happens for each output buffer, including dropped ones, so
                            // the lookup at the top of decodeFrameAt can find frames already
                            // passed.
                            seekTimingsInUs += bufferInfo.presentationTimeUs
                            codec.releaseOutputBuffer(decoderStatus, doRender)
                            if (doRender && !isDummyFrame) {
                                hadOutputSample = true
                                // The callback receives the shared bufferInfo, which the next
                                // dequeue overwrites.
                                onFrameReached(this@NativeVideoDecoder.bufferInfo)
                            }
                            lastPresentationTimeInUs = this@NativeVideoDecoder.bufferInfo.presentationTimeUs

                            // Output stays open unless this buffer ended the stream or lies past
                            // the end limit.
                            !endOfStream && isBeforeEndInUs
                        }
                    }
                    // True means a frame was delivered; false means output has ended.
                    if (hadOutputSample || !outputAvailable) return outputAvailable
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    initDecoder()
                    // Ending input here stops the loop after the rebuild, and the method returns
                    // false.
                    inputAvailable = false
                }
            }
        }
        // Reached when the decoder is released or input ended without a rendered frame.
        return false
    }

    fun decodeNextFrame(
        startMicro: Long = -1,
        endMicro: Long = -1,
        onFrameReached: (MediaCodec.BufferInfo) -> Unit
    ): Boolean {

        // Progress loop start
        var hadOutputSample = false
        var hadTimeout = false

        // Follows the same loop as decodeFrameAt without the skip and seek checks, continuing from
        // the current extractor position.
        while (!hadOutputSample && !isReleased && inputAvailable) {
            releaseLock.withLock {
                if (isReleased) {
                    return@withLock
                }
                try {
                    val codec = mediaDecoder ?: return false

                    val inputResult = queueInput(codec)
                    when (inputResult) {
                        INPUT_TIMEOUT -> {
                            if (timeOutRetries++ >= MAX_TIMEOUT_RETRY) {
                                if (hadTimeout) {
                                    // if a restart does not fix the stuck video it is probably corrupted
                                    Log.e(
                                        javaClass.simpleName,
                                        "Video still stuck and restart does not work. This is a device vendor issue or an issue with the video format."
                                    )
                                    inputAvailable = false
                                    outputAvailable = false
                                    return false
                                } else {
                                    // if timeout occurs after a max time trigger a restart of the decoder and reset the timeout counter
                                    hadTimeout = true
                                    Log.e(
                                        javaClass.simpleName,
                                        "Video decoding stuck at ${extractor.sampleTime}us, this is an device vendor issue. We try to restart the decoder."
                                    )
                                    initDecoder()
                                    // With the default startMicro of -1, the restart seeks to the
                                    // sync frame at or before -1.
                                    extractor.seekTo(startMicro, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                                }
                            }
                        }
                        else -> timeOutRetries = 0
                    }
                    inputAvailable = inputResult != INPUT_END

                    if (!outputAvailable) return false
                    // endMicro -1 gives -1 here, which turns the end limit off. For example,
                    // endMicro 2,000,000 with a 5,000,000 µs duration gives 2,000,000, so a buffer
                    // at 2,033,333 is dropped and output closes.
                    val lastFrameInUs: Long = min(endMicro, currentFormat.durationInUs)

                    val decoderStatus = codec.dequeueOutputBuffer(bufferInfo, DECODER_OUTPUT_TIMEOUT)

                    outputAvailable = when (decoderStatus) {
                        MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> {
                            true
                        }
                        MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                            currentFormat = VideoSource.parseFormatInfo(codec.outputFormat, extractor.sampleTrackIndex)
                            true
                        }
                        MediaCodec.INFO_TRY_AGAIN_LATER -> {
                            true
                        }
                        else -> {
                            // A negative startMicro accepts every buffer; otherwise earlier
                            // buffers are released unrendered.
                            val isInSampleRange = !(
                                    startMicro >= 0 &&
                                            bufferInfo.presentationTimeUs < startMicro)
                            val isBeforeEndInUs = if (lastFrameInUs > 0) {
                                bufferInfo.presentationTimeUs <= lastFrameInUs
                            } else true
                            val doRender = bufferInfo.size != 0 &&
                                    isInSampleRange &&
                                    isBeforeEndInUs

                            val isDummyFrame = if (Build.VERSION.SDK_INT >= 26) {
                                bufferInfo.flags and MediaCodec.BUFFER_FLAG_PARTIAL_FRAME != 0
                            } else {
                                false
                            }
                            val endOfStream = bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0

                            seekTimingsInUs += bufferInfo.presentationTimeUs
                            codec.releaseOutputBuffer(decoderStatus, doRender)
                            if (doRender && !isDummyFrame) {
                                hadOutputSample = true
                                onFrameReached(this@NativeVideoDecoder.bufferInfo)
                            }
                            lastPresentationTimeInUs = this@NativeVideoDecoder.bufferInfo.presentationTimeUs

                            !endOfStream && isBeforeEndInUs
                        }
                    }
                    // True means a frame was delivered; false means output has ended.
                    if (hadOutputSample || !outputAvailable) return outputAvailable
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    initDecoder()
                    inputAvailable = false
                }
            }
        }
        return false
    }


    /**
     * Runs on garbage collection when release was never called. It frees the codec and extractor
     * without taking the lock or setting isReleased.
     */
    fun finalize() {
        if (!isReleased) {
            Log.e(javaClass.simpleName, "Leak of resource. You need to call release()")
            mediaDecoder?.let {
                if (isStartTriggered) {
                    try {
                        it.stop()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    it.release()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            decoderInputBuffers = null
            decoderOutputBuffers = null
            try {
                extractor.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Lets the decoder be used with use blocks; it has the same effect as release.
     */
    override fun close() {
        release()
    }

    companion object {
        // decoder input holder
        const val INPUT_END = 0
        /**
         * Results of queueInput: a sample was queued, a codec event occurred instead, or no input
         * buffer was free in time.
         */
        const val INPUT_TAKEN = 1
        const val INPUT_EVENT = 2
        const val INPUT_TIMEOUT = 3

        /**
         * Both values are in microseconds, as MediaCodec dequeue calls expect, so each wait lasts
         * at most 1 ms.
         */
        const val DECODER_INPUT_TIMEOUT = 1000L
        const val DECODER_OUTPUT_TIMEOUT = 1000L
        /**
         * Number of consecutive input timeouts tolerated before the codec is restarted.
         */
        const val MAX_TIMEOUT_RETRY = 100

        // decoder mime type translations
        const val MIME_TYPE_DECODER = "[MIME_TYPE_DECODER]"
        /**
         * Keys are compared in lowercase, so a differently cased stream MIME type still matches.
         */
        private val mimeTypeTranslate = mapOf("video/dolby-vision" to MediaFormat.MIMETYPE_VIDEO_HEVC)
    }

}
