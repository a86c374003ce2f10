package audio

import android.media.MediaCodec
import android.media.MediaFormat

/** An encoder for the sound [format] asks for (its mime type, rate, channels and bit rate), configured and not yet started. */
class AudioEncoderConfig(format: MediaFormat) : AudioCodec(
    MediaCodec.createEncoderByType(format.getString(MediaFormat.KEY_MIME)!!).apply {
        /**
         * configure runs before the base class gets the codec. A format without KEY_MIME throws at
         * the !! above.
         */
        configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
    },
    format
)
