/*
 * Wraps a MediaCodec, or an AudioCodec's codec, and fetches input buffers by index, returning null
 * for negative indices.
 */
package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import audio.AudioCodec
import java.nio.ByteBuffer

class InputBufferCompat(var currentDecoder: MediaCodec) {

    constructor(audioCodec : AudioCodec) : this(audioCodec.codec)

    fun get(index: Int): ByteBuffer? {
        return if (index >= 0) currentDecoder.getInputBuffer(index) else null
    }
}
