package video.export

import ly.img.android.pesdk.utils.g0_2

internal object EndOfStreamMarker : (g0_2) -> Unit {
  override fun invoke(thread: g0_2) {
    // Only calls i on the thread; nothing else is released here.
    thread.i()
  }
}
