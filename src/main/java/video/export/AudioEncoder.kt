/*
 * Exposes one codec as a muxer track and registers itself in the muxer's track list at
 * construction, so the muxer waits for its format before starting. feedInput copies samples from
 * an optional decoder straight to the muxer up to a given time. start2 starts the codec and a
 * lazily created thread running EncoderOutputDrainer, which sets trackIndex, lastPresentationNs
 * and finished as it drains output. stop sets stopping, then joins that thread before stopping and
 * releasing the codec and decoder.
 */
package video.export

import android.media.MediaCodec
import ly.img.android.pesdk.backend.decoder.MediaDecoder
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.DecoderThread
import java.nio.ByteBuffer

class AudioEncoder(
  val muxer: MuxerWrapper,
  val codec: MediaCodec,
  internal val trimStartNs: Long,
  internal val trimEndNs: Long,
  private val decoder: MediaDecoder?,
) {

  /**
   * Created on the first feedInput call and reused; null marks that first call, which must begin
   * at a key frame.
   */
  private var pendingBuffer: ByteBuffer? = null
  var finished = false
  var stopping = false
  var trackIndex = -1
  val bufferInfo = MediaCodec.BufferInfo()
  val outputBuffers = OutputBufferCompat(codec)
  internal val inputBuffers = lazy { InputBufferCompat(codec) }
  /**
   * Stays -1 until the drain thread writes it; -1 / 1000 is 0 in integer division, so the skip
   * loop then passes only negative times.
   */
  var lastPresentationNs = -1L
  private val encoderThread =
    LazyValue<DecoderThread> { DecoderThread("Encoder " + System.nanoTime(), EncoderOutputDrainer(this)) }

  init {
    muxer.tracks.add(this)
  }

  /**
   * Returns -1 with no decoder or once finished, 0 while the muxer has not started, otherwise the
   * written sample's time in ns.
   */
  fun feedInput(timeNs: Long): Long {
    decoder ?: return -1

    if (!muxer.muxerStarted) {
      return 0
    }

    if (finished) {
      return -1
    }
    val isFirst = pendingBuffer == null
    val sampleData =
      pendingBuffer ?: decoder.createSampleBuffer().also { pendingBuffer = it }
    val trimStartUs = lastPresentationNs / 1000L
    var presentationTimeUs: Long

    // Skip samples before the last written position and, on the first call, until a key frame.
    do {
      decoder.pullNextSampleData(sampleData, bufferInfo)
      presentationTimeUs = bufferInfo.presentationTimeUs
    } while ((presentationTimeUs < trimStartUs && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0)
      || (isFirst && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME) == 0))

    val sampleTimeNs = presentationTimeUs * 1000

    // With timeNs 2_000_000_000, a sample at 1_500_000 µs is written and returns 1_500_000_000;
    // one at 2_000_000 µs is still written, but flagged end-of-stream, and finishes the track.
    val writeSample = sampleTimeNs < timeNs && (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0
    if (!writeSample) {
      bufferInfo.flags = bufferInfo.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
      finished = true
    }

    try {
      muxer.writeSampleData(
        trackIndex,
        sampleData,
        bufferInfo
      )
    } catch (exception: IllegalStateException) {
      throw IllegalStateException()
    }

    return if (writeSample) sampleTimeNs else -1
  }

  fun start2() {
    codec.start()
    encoderThread.value.start()
  }

  fun stop() {
    // Checks whether the encoder thread was ever created without creating it.
    val isInitialized = encoderThread.isInitialized
    if (isInitialized) {
      stopping = true
      // The drain thread stops once finished is set or a dequeue times out while stopping; joining
      // it first means the codec is not stopped while that thread still uses it.
      encoderThread.destroy {
        it.join()
        codec.stop()
        codec.release()
        decoder?.release()
      }
    }
  }

}
