package video.export

import ly.img.android.pesdk.utils.DecoderThread

/**
 * Waits for the given thread to end, then stops and releases the codec and frees the sound data.
 */
internal class FinishTask(private val transcoder: MediaTrackEncoder) : (DecoderThread) -> Unit {
  override fun invoke(thread: DecoderThread) {
    thread.join()
    transcoder.codec.mediaCodec.stop()
    transcoder.codec.mediaCodec.release()
    transcoder.pcmData.release()
  }
}
