package video.export

import android.media.MediaCodec
import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.decoder.BufferInfo

/**
 * Copies one raw sample into the encoder's next input buffer. It shifts the sample's time by the
 * trim start and marks end of stream once the trim end is reached.
 */
internal class SampleCopier(
  private val source: AudioEncoder,
  private val timeOffset: Ref.LongRef,
) : (BufferInfo, ByteArray) -> Unit {
  override fun invoke(sourceInfo: BufferInfo, rawData: ByteArray) {
    try {
      val encoder = source.codec
      val dstBufferIndex = encoder.dequeueInputBuffer(500000)
      if (dstBufferIndex >= 0) {
        val buffer = source.inputBuffers.value.get(dstBufferIndex)
        if (buffer != null) {
          buffer.clear()
          buffer.put(rawData)

          val rawTime = sourceInfo.presentationTimeUs
          val trimStart = source.trimStartNs
          // Times are in microseconds and trim bounds in nanoseconds, so raw 2,000,000 with a trim
          // start of 500,000,000 gives 1,500,000.
          val sourceTime = rawTime - trimStart / 1_000L
          val rawTimeNs = rawTime * 1_000L
          // The trimmed position in nanoseconds is handed back through timeOffset.
          timeOffset.element = rawTimeNs - trimStart

          if (sourceTime >= 0) {
            if (rawTimeNs >= source.trimEndNs) {
              sourceInfo.flags = sourceInfo.flags or MediaCodec.BUFFER_FLAG_END_OF_STREAM
            }
            encoder.queueInputBuffer(
              dstBufferIndex,
              0,
              rawData.size,
              sourceTime,
              sourceInfo.flags,
            )
          } else {
            // A sample before the trim start still returns its buffer, queued empty.
            encoder.queueInputBuffer(dstBufferIndex, 0, 0, 0L, 0)
          }
        }
      }
    } catch (e: Exception) {}
  }
}
