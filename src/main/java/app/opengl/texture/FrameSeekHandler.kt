/*
 * Seeks the renderer's video decoder to the time in seekTargetNanos and decodes until a frame at
 * or after it is drawn. It first waits briefly for a usable output surface. Then, under the
 * renderer's decoderLock, it turns the target into microseconds and decides whether the decoder
 * must jump with seekTo or can keep decoding forward. It then feeds and drains the MediaCodec
 * until a frame at or past the target is rendered, input runs out or the stream ends. Each codec
 * step runs under the decoder's releaseLock, so a concurrent release is noticed before the codec
 * is touched. The outcome is written into the renderer (seekSucceeded, frameSeekTarget,
 * presentationNanos, ready flags), the frame listener is notified, and every path returns false.
 */
package app.opengl.texture

import android.media.MediaCodec
import android.media.MediaExtractor
import android.os.Build
import android.os.Message
import android.util.Log
import kotlin.concurrent.withLock
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.nanoseconds
import ly.img.android.pesdk.backend.decoder.VideoSource

class FrameSeekHandler(private val renderer: VideoRenderer) : (Message) -> Any? {

    override fun invoke(message: Message): Any? {
        // With no decoder there is nothing to seek: no renderer state changes and the listener is
        // not notified.
        val videoDecoder = renderer.decoder ?: return false
        var realSurface = renderer.surface
        // This spins without sleeping only while the renderer waits for a surface, has a current
        // frame index other than -1 and holds a pending surface; in every other case it exits at
        // once, even with no valid surface.
        while (realSurface == null || !realSurface.isValid) {
            if (!(renderer.waitingForSurface && renderer.currentFrameIndex != -1) || renderer.pendingSurface == null) {
                break
            } else {
                realSurface = renderer.surface
            }
        }

        videoDecoder.surface = renderer.surface

        renderer.decoderLock.withLock {
            val nanoTimeToSeek = renderer.seekTargetNanos

            // A target of -1 passes this check. Anything lower means no seek is wanted, and the
            // call returns without touching the ready flags or the listener.
            if (nanoTimeToSeek < -1L) return false

            // The source identity is recorded so the final check can tell whether the source was
            // swapped while decoding, and drop the result if it was.
            renderer.decoderSourceHash = System.identityHashCode(videoDecoder.source)

            val microSecondTargetToSeek = nanoTimeToSeek.nanoseconds.inWholeMicroseconds
            // Example: 2_000_000_000 ns becomes 2_000_000 µs; with an offset of 0 the target stays
            // 2_000_000 and nextFrame is 2_000_001. A negative sum is clamped to 0.
            val timeUsToSeek = (microSecondTargetToSeek + videoDecoder.frameFetchOffsetInMicro).coerceAtLeast(0)
            val nextFrame = (timeUsToSeek + 1).coerceAtLeast(0)

            // This holds the presentation time of the last output buffer dequeued, updated at the
            // end of each rendered or skipped buffer below.
            val waitForIFrameDone = videoDecoder.lastPresentationTimeInUs

            // the frame following the target is already the last decoded one
            var seekSucceeded = videoDecoder.seekTimingsInUs.higher(nextFrame) == waitForIFrameDone

            if (!seekSucceeded) {
                // the decoder is ahead of the target or too far behind it
                if (waitForIFrameDone > timeUsToSeek || timeUsToSeek - waitForIFrameDone > 1_000_000L) {
                    Log.v(
                        videoDecoder::class.java.simpleName,
                        "autoSeek $waitForIFrameDone > $microSecondTargetToSeek with diff ${waitForIFrameDone - microSecondTargetToSeek}us"
                    )
                    // Example: with a target of 2_000_000 µs, a last time of 500_000 is 1.5 s
                    // behind, so it seeks; a last time of 1_500_000 is 0.5 s behind, so decoding
                    // simply continues forward. The seek uses the target without the fetch offset.
                    videoDecoder.seekTo(microSecondTargetToSeek)
                }

                var somethingDecoded = false
                var restarted = false

                while (!somethingDecoded) {
                    if (videoDecoder.isReleased || !videoDecoder.inputAvailable) {
                        break
                    }

                    // null keeps decoding, any other value ends the loop as the seek result
                    val result: Boolean? = videoDecoder.releaseLock.withLock {
                        // If the decoder was released between the check and the lock, null loops
                        // once more and the top check breaks, leaving seekSucceeded false.
                        if (videoDecoder.isReleased) return@withLock null

                        try {
                            val codec = videoDecoder.mediaDecoder ?: return@withLock false

                            // Result code 3 is handled as a timeout, and 0 clears inputAvailable
                            // below, which ends the loop on its next pass.
                            val inputResult = videoDecoder.queueInput(codec)
                            if (inputResult == 3) { // timeout
                                // The count is compared before it is incremented, so the 101st
                                // consecutive timeout enters this branch.
                                if (videoDecoder.timeOutRetries++ >= 100) {
                                    // restarted is local to this call, so each seek restarts the
                                    // codec at most once before giving up.
                                    if (restarted) { // just one restart
                                        Log.e(
                                            videoDecoder::class.java.simpleName,
                                            "Video still stuck and restart does not work. " +
                                                    "This is a device vendor issue or an issue with the video format."
                                        )
                                        videoDecoder.inputAvailable = false
                                        videoDecoder.outputAvailable = false
                                        return@withLock false
                                    }
                                    Log.e(
                                        videoDecoder::class.java.simpleName,
                                        "Video decoding stuck at ${videoDecoder.extractor.sampleTime}us, this is an device vendor issue. We try to restart the decoder."
                                    )

                                    // After reinitialising, the extractor is moved to the sync
                                    // sample at or before the target, so decoding resumes from a
                                    // keyframe.
                                    videoDecoder.initDecoder() // restart codec
                                    // restart state
                                    videoDecoder.extractor.seekTo(
                                        timeUsToSeek,
                                        MediaExtractor.SEEK_TO_PREVIOUS_SYNC
                                    )

                                    restarted = true
                                }
                            } else {
                                // Any non-timeout result resets the counter, so only consecutive
                                // timeouts count toward a restart.
                                videoDecoder.timeOutRetries = 0
                            }
                            videoDecoder.inputAvailable = inputResult != 0

                            if (!videoDecoder.outputAvailable) return@withLock false
                            val videoDurationMicros =
                                (-1L)
                                    .coerceAtMost(videoDecoder.currentFormat.durationInUs)

                            // This waits at most 1_000 µs for a decoded buffer; negative results
                            // are status codes handled by the branches below.
                            val outputBufIndex =
                                codec.dequeueOutputBuffer(
                                    videoDecoder.bufferInfo,
                                    1_000L
                                )

                            videoDecoder.outputAvailable =
                                when {
                                    outputBufIndex >= 0 -> {
                                        // Frames before the target are decoded but released
                                        // without rendering, so only the first frame at or after
                                        // the target reaches the surface.
                                        val isBigEnough =
                                            timeUsToSeek < 0
                                                    || videoDecoder.bufferInfo.presentationTimeUs >= timeUsToSeek
                                        val isSmallEnough =
                                            videoDurationMicros <= 0 || videoDecoder.bufferInfo.presentationTimeUs <= videoDurationMicros
                                        val render = videoDecoder.bufferInfo.size != 0
                                                && isBigEnough && isSmallEnough
                                        // On API 26 and later, a buffer flagged as a partial frame
                                        // may still be rendered but does not count as the decoded
                                        // frame that ends the loop.
                                        val isAlpha =
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                                                    && videoDecoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_PARTIAL_FRAME != 0

                                        // Every dequeued timestamp is recorded, skipped ones
                                        // included, and feeds the higher() check at the start of
                                        // later seeks.
                                        videoDecoder.seekTimingsInUs.add(videoDecoder.bufferInfo.presentationTimeUs)
                                        // Passing render as true sends the buffer to the codec's
                                        // output surface; false only returns it to the codec.
                                        codec.releaseOutputBuffer(outputBufIndex, render)

                                        if (render && !isAlpha) {
                                            renderer.lastFrameTimeNanos = videoDecoder.bufferInfo.presentationTimeUs.microseconds.inWholeNanoseconds
                                            somethingDecoded = true
                                        }

                                        videoDecoder.lastPresentationTimeInUs = videoDecoder.bufferInfo.presentationTimeUs

                                        // Output stays available until a buffer carries the
                                        // end-of-stream flag.
                                        videoDecoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM == 0 && isSmallEnough
                                    }
                                    outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                                        videoDecoder.currentFormat = VideoSource.parseFormatInfo(
                                            codec.outputFormat,
                                            videoDecoder.extractor.sampleTrackIndex
                                        )
                                        true
                                    }

                                    else -> true
                                }

                            // If nothing was rendered and output is still available, null
                            // continues decoding. Otherwise the result is outputAvailable: true
                            // for a frame rendered before end of stream, false at end of stream.
                            if (!somethingDecoded && videoDecoder.outputAvailable) null else videoDecoder.outputAvailable

                        } catch (e: IllegalStateException) {
                            // The codec is reinitialised and input marked unavailable, so the null
                            // result makes the loop exit at its top check with seekSucceeded
                            // false.
                            e.printStackTrace()
                            videoDecoder.initDecoder()
                            videoDecoder.inputAvailable = false
                            null
                        }
                    }

                    if (result != null) {
                        seekSucceeded = result
                        break
                    }
                }
            }

            renderer.seekSucceeded = seekSucceeded
            renderer.decoder?.let {
                renderer.setSize(it.width, it.height)
            }

            renderer.isReady.set(true)
            renderer.renderReady.set(true)

            // A success only counts if the source identity still matches the one recorded when the
            // lock was taken.
            if (renderer.seekSucceeded && renderer.decoderSourceHash == System.identityHashCode(videoDecoder.source)) {
                renderer.frameSeekTarget = nanoTimeToSeek
            } else {
                // A value of -2 marks that no valid frame target exists, and a hash of 0 forgets
                // the source.
                renderer.frameSeekTarget = -2L
                renderer.decoderSourceHash = 0
            }
            renderer.seekCompleted = true
            // This is the time of the last rendered frame, which can come from an earlier call if
            // this one rendered nothing.
            renderer.presentationNanos = renderer.lastFrameTimeNanos
            // The listener is told the seek finished with true whether or not the seek succeeded.
            renderer.frameListener.notifySeekFinished(true)
        }
        return false
    }
}
