package video.export

import ly.img.android.pesdk.utils.DecoderThread

/**
 * Waits for the given thread to end.
 */
internal object EndOfStreamMarker : (DecoderThread) -> Unit {
  override fun invoke(thread: DecoderThread) {
    thread.join()
  }
}
