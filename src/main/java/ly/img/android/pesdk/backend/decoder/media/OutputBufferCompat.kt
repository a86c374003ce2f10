/*
 * Wraps a MediaCodec, or an AudioCodec's codec, and returns its output buffer for a given index.
 */
package ly.img.android.pesdk.backend.decoder.media

import android.media.MediaCodec
import audio.AudioCodec
import java.nio.ByteBuffer

class OutputBufferCompat(private val decoder: MediaCodec) {

    constructor(audioCodec : AudioCodec): this(audioCodec.codec)

    fun get(index: Int): ByteBuffer? {
        return decoder.getOutputBuffer(index)
    }
}
