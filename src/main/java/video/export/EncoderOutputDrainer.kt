package video.export

import android.media.MediaCodec
import android.util.Log
import ly.img.android.pesdk.utils.SignalGate

/**
 * Loops until the track finishes or stopping is set and the codec has no output left.
 */
internal class EncoderOutputDrainer(private val encoder: AudioEncoder) : (SignalGate) -> Unit {
    override fun invoke(loop: SignalGate) {
        while (loop.enabled && !encoder.finished) {
            // Once this track has an index but other tracks are not yet added, the muxer refuses
            // samples, so we wait.
            if (!encoder.muxer.muxerStarted && encoder.trackIndex != -1) {
                Thread.sleep(1)
                continue
            }

            val outputIndex = encoder.codec.dequeueOutputBuffer(encoder.bufferInfo, 0)

            if (outputIndex >= 0) {
                // outputIndex -> the index of the buffer we can use for fetching the data
                // returned from previous call to dequeueOutputBuffer
                val encodedData = encoder.outputBuffers.get(outputIndex)
                    ?: throw RuntimeException("EncoderOutputBuffer $outputIndex was null.")

                val bufferInfo = encoder.bufferInfo
                val timeUs = bufferInfo.presentationTimeUs
                val timeNs = timeUs * 1000

                // Stores nanoseconds plus 999, so feedInput's division by 1000 gives this sample's
                // time in microseconds, rounded up.
                encoder.lastPresentationNs = timeNs + 999

                if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 || bufferInfo.size == 0) {

                    // The codec config data was pulled out and fed to the muxer when we got
                    // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                    // ignore empty buffers
                } else {
                    encodedData.position(bufferInfo.offset)
                    encodedData.limit(bufferInfo.offset + bufferInfo.size)
                    encoder.muxer.writeSampleData(encoder.trackIndex, encodedData, encoder.bufferInfo)
                }

                // Each dequeued buffer must go back to the codec, written or not, or the codec
                // runs out of output buffers.
                encoder.codec.releaseOutputBuffer(outputIndex, false)

                if ((encoder.bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    encoder.finished = true
                }
            } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // Stops only when no output is pending, so buffers queued after end of input are
                // still written.
                if (encoder.stopping) {
                    loop.enabled = false
                }
                // no output available yet
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                // indicated that the output buffers changed
            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                val newFormat = encoder.codec.outputFormat
                // The muxer starts itself once every registered track has called this.
                encoder.trackIndex = encoder.muxer.addTrack(newFormat)
            } else {
                Log.w("Encoder", "unexpected result from audioEncoder.dequeueOutputBuffer: $outputIndex")
                // let's ignore it
            }
        }
    }
}
