package audio

import android.media.MediaCodec

/** A media codec that reads or writes a sound track; the buffer wrappers reach its codec. */
class AudioCodec(val codec: MediaCodec)
