/*
 * Drains encoded output from the codec into the writer until end of stream is seen or the loop is
 * disabled. Each non-config, non-empty sample is written, and the track is registered when the
 * output format arrives.
 */
package video.export

import android.media.MediaCodec
import android.util.Log
import ly.img.android.pesdk.utils.SignalGate

internal class EncoderDrainLoop(private val transcoder: MediaTrackEncoder) : (SignalGate) -> Unit {
  override fun invoke(loop: SignalGate) {
    while (loop.enabled && !transcoder.outputDone) {
      // Before the format arrives the codec is drained so the track can be added; after that,
      // samples wait until the writer's muxer starts.
      if (!transcoder.writer.muxerStarted && transcoder.trackIndex != -1) {
        Thread.sleep(1)
        continue
      }
      val index = transcoder.codec.mediaCodec.dequeueOutputBuffer(transcoder.bufferInfo, 0)
      when {
        index >= 0 -> {
          val encodedData = transcoder.outputBuffers.get(index)
            ?: throw RuntimeException("EncoderOutputBuffer $index was null.")
          val presentationTime = transcoder.bufferInfo.presentationTimeUs

          // Codec config data and empty buffers are not written; otherwise the buffer is bounded
          // to its valid range before writing.
          if ((transcoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 &&
            transcoder.bufferInfo.size != 0
          ) {
            encodedData.position(
              transcoder.bufferInfo.offset,
            )
            encodedData.limit(transcoder.bufferInfo.offset +
                transcoder.bufferInfo.size,
            )
            transcoder.writer.writeSampleData(transcoder.trackIndex, encodedData, transcoder.bufferInfo)
          }
          transcoder.codec.mediaCodec.releaseOutputBuffer(index, false)
          val eos = (transcoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
          if (eos) {
            transcoder.outputDone = true
          }
        }

        // No output is ready; once release was requested, this ends the loop.
        index == MediaCodec.INFO_TRY_AGAIN_LATER -> if (transcoder.stopRequested) loop.enabled = false

        index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> Unit

        index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
          transcoder.trackIndex = transcoder.writer.addTrack(transcoder.codec.mediaCodec.outputFormat)
        }

        else -> Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: $index")
      }
    }
  }
}
