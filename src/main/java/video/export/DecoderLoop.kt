/*
 * Feeds sound to the encoder while it lags the requested time; when caught up it retries under the
 * lock, then stops if input has ended or waits up to 10 ms.
 */
package video.export

import kotlin.concurrent.withLock
import ly.img.android.pesdk.utils.SignalGate

internal class DecoderLoop(private val decoder: MediaTrackEncoder) : (SignalGate) -> Unit {
  override fun invoke(loop: SignalGate) {
    while (loop.enabled && !decoder.decodeStopped)
      if (!MediaTrackEncoder.feedInput(decoder, decoder.seekTimeUs))
        decoder.lock.withLock {
          if (!MediaTrackEncoder.feedInput(decoder, decoder.seekTimeUs))
            if (decoder.inputFinished) decoder.decodeStopped = true else synchronized(loop.lock) { (loop.lock as Object).wait(10) }
        }
  }
}
