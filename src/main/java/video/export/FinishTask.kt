package video.export

import ly.img.android.pesdk.utils.g0_2

internal class FinishTask(private val transcoder: MediaTrackEncoder) : (g0_2) -> Unit {
  override fun invoke(thread: g0_2) {
    thread.i()
    // Runs after thread.i. The codec is stopped before release, then PCM data is freed.
    transcoder.codec.mediaCodec.stop()
    transcoder.codec.mediaCodec.release()
    transcoder.pcmData.release()
  }
}
