package video.export

import kotlin.concurrent.withLock
import ly.img.android.pesdk.utils.e0_2

internal class DecoderLoop(private val decoder: MediaTrackEncoder) : (e0_2) -> Unit {
  override fun invoke(loop: e0_2) {
    while (loop.a && !decoder.decodeStopped)
      // feedInput returns true while output lags seekTimeUs. Feeding then repeats without taking
      // the lock.
      if (!MediaTrackEncoder.feedInput(decoder, decoder.seekTimeUs))
        decoder.lock.withLock {
          if (!MediaTrackEncoder.feedInput(decoder, decoder.seekTimeUs))
            if (decoder.inputFinished) decoder.decodeStopped = true else loop.a()
        }
  }
}
