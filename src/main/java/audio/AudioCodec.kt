package audio

import android.media.MediaCodec
import android.media.MediaFormat

/** A media codec that reads or writes a sound track, and the format it was set up with; the buffer wrappers reach its codec. */
open class AudioCodec(val codec: MediaCodec, val format: MediaFormat) {
    /**
     * This is the same object as codec, for callers that use this name.
     */
    val mediaCodec: MediaCodec get() = codec
}
