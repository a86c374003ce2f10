package video.export

import android.media.AudioFormat
import android.media.MediaCodec
import android.media.MediaFormat
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

import ly.img.android.pesdk.backend.decoder.AudioSource
import ly.img.android.pesdk.backend.decoder.media.InputBufferCompat
import ly.img.android.pesdk.backend.decoder.media.OutputBufferCompat
import ly.img.android.pesdk.backend.decoder.sound.AudioCompositionPCMData
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.DecoderThread
import ly.img.android.pesdk.utils.CacheReference
import ly.img.android.pesdk.utils.AudioUtils

import audio.AudioCodec as CodecSession

internal class MediaTrackEncoder(
  val stateHandler: StateHandler,
  val writer: MuxerWrapper,
  val codec: CodecSession,
  val startTimeUs: Long,
  val endTimeUs: Long,
) {

  /**
   * Set by the drain loop on end of stream; feedInput then stops queuing input.
   */
  var outputDone = false

  var stopRequested = false

  /**
   * Read by the decoder thread while other threads write it.
   */
  @Volatile
  var inputFinished = false

  @Volatile
  var decodeStopped = false

  var seekTimeUs = 0L

  /**
   * Stays -1 until the codec reports its output format. After that, draining waits for the muxer
   * to start.
   */
  var trackIndex = -1

  val bufferInfo = MediaCodec.BufferInfo()

  val sampleRate = codec.format.getInteger(MediaFormat.KEY_SAMPLE_RATE, 44100)
  val channelCount = codec.format.getInteger(MediaFormat.KEY_CHANNEL_COUNT, 2)

  init {
    codec.format.getInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_OUT_STEREO)
  }

  val pcmBuffer = CacheReference<ShortArray>()
  val outputBuffers = OutputBufferCompat(codec)
  /**
   * Created on the first input buffer request, not at construction.
   */
  val inputBuffers = lazy { InputBufferCompat(codec) }
  val pcmData = AudioCompositionPCMData(stateHandler, false)
  var readPositionUs = AudioUtils.TimeConverter.toIndex(startTimeUs, sampleRate)
  var lastPresentationUs = this.startTimeUs

  val lock = ReentrantLock()

  /**
   * The nanoTime suffix keeps thread names distinct between instances.
   */
  val decoderThread = LazyValue { DecoderThread("Decoder ${System.nanoTime()}", DecoderLoop(this)) }

  val encoderThread = LazyValue { DecoderThread("Encoder ${System.nanoTime()}", EncoderDrainLoop(this)) }

  // Register with the writer
  init {
    // Registers this encoder with the writer during construction.
    writer.encoders.add(this)
  }

  /** Starts the codec, the loop that feeds it the sound and the loop that drains it into the writer. */
  fun start2() {
    codec.mediaCodec.start()
    decoderThread.value.start()
    encoderThread.value.start()
  }

  /** Has the sound fed up to [timeNs], the time of the frame just drawn. */
  fun feedInput(timeNs: Long) {
    seekTimeUs = timeNs
    decoderThread.value.wake()
  }

  /** No more frames: the feeding loop ends once it has caught up. */
  fun end() {
    inputFinished = true
    decoderThread.value.wake()
    decoderThread.destroy(EndOfStreamMarker)
  }

  /** The drain loop ends once the codec has nothing left; then the codec and the sound are freed. */
  fun startRelease() {
    stopRequested = true
    encoderThread.destroy(FinishTask(this))
  }

  companion object {
    // =========================================================================
    // FEED INPUT (Decoder Loop)
    // Reads PCM data from the audio composition into the codec's next input buffer.
    // =========================================================================
    @JvmStatic
    fun feedInput(loop: MediaTrackEncoder, seekTimeUs: Long): Boolean {
      if (!loop.outputDone) {
        try {
          val audioEncoder = loop.codec
          // Waits up to 500000 µs (0.5 s). A negative index queues nothing this round.
          val inputBufferIndex = audioEncoder.mediaCodec.dequeueInputBuffer(500000)
          val inputBuffer: ByteBuffer? =
            if (inputBufferIndex >= 0) loop.inputBuffers.value.get(inputBufferIndex) else null

          val shortBuffer =
            inputBuffer?.order(AudioSource.PCM_BYTE_ORDER)?.asShortBuffer()?.apply { clear() }

          if (shortBuffer != null) {
            val pcmSize = shortBuffer.capacity()
            // The cached array is reused only when its length equals the buffer capacity in
            // shorts, and zeroed so no samples from the previous fill remain.
            val pcm = loop.pcmBuffer.getValue(pcmSize)
            pcm.fill(0.toShort())

            // readData returns the position following the samples it just read.
            loop.readPositionUs =
              loop.pcmData.readData(pcm, loop.readPositionUs, loop.sampleRate, loop.channelCount)

            shortBuffer.put(pcm)
            // Rewinds after put, so the codec reads from the start.
            shortBuffer.position(0)

            val presentationTimeUs = AudioUtils.TimeConverter.toTime(loop.readPositionUs, loop.sampleRate)
            // The end-of-stream buffer still carries the samples just read.
            val flags = if (presentationTimeUs >= loop.endTimeUs) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0

            // Size is in bytes at two per short. For example, 1024 shorts queue 2048 bytes. The
            // stamp uses the position before this read.
            audioEncoder.mediaCodec.queueInputBuffer(
              inputBufferIndex,
              0,
              pcm.size * 2,
              TimeUnit.MICROSECONDS.convert(
                loop.lastPresentationUs - loop.startTimeUs,
                TimeUnit.NANOSECONDS,
              ),
              flags,
            )
            // Saved here as the start for the next buffer's timestamp.
            loop.lastPresentationUs = presentationTimeUs
          }
        } catch (e: Exception) {
          // Failures are printed and swallowed, and the lag check below still runs.
          e.printStackTrace()
        }
        return loop.lastPresentationUs - loop.startTimeUs < seekTimeUs
      }
      // Once output is done, nothing more is fed.
      return false
    }
  }
}
