/*
 * Releases the audio player it is given; used as a destroy callback.
 */
package ly.img.android.pesdk.backend.operator.rox

import ly.img.android.pesdk.backend.decoder.sound.AudioSourcePlayer

val ReleaseAudioPlayer: (AudioSourcePlayer) -> Unit = {
    it.release()
}
