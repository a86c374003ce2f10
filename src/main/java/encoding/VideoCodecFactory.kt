package encoding

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import ly.img.android.pesdk.backend.decoder.media.MediaCodecListCompat

/** Makes the video encoder of an export. */
object VideoCodecFactory {

    /** A configured, not yet started encoder; [width] × [height] is the size it encodes, turned by [orientation] degrees. */
    class VideoCodec(val mediaCodec: MediaCodec, val width: Int, val height: Int, val orientation: Int)

    /**
     * An encoder for [mimeType] at the size asked for, or at the turned size (orientation 90) where
     * only that one is supported, else at the nearest size the encoder's alignment allows. It takes
     * its frames from an input surface when [preferSurface] is set.
     */
    @JvmStatic
    fun create(width: Int, height: Int, bitrate: Int, frameRate: Int, keyFrameInterval: Int, mimeType: String, preferSurface: Boolean): VideoCodec {
        /**
         * Takes the first encoder in list order whose types include mimeType, compared ignoring
         * case.
         */
        val info = (0 until MediaCodecListCompat.codecCount).map { MediaCodecListCompat[it] }
            .firstOrNull { it.isEncoder && it.supportedTypes.any { type -> type.equals(mimeType, ignoreCase = true) } }
            ?: throw IllegalArgumentException("No encoder for $mimeType")
        val video = info.getCapabilitiesForType(mimeType).videoCapabilities
        var codecWidth = width
        var codecHeight = height
        var orientation = 0
        /**
         * Without video capabilities there is no size check and the asked size is used as is.
         */
        if (video != null && !video.isSizeSupported(width, height)) {
            if (video.isSizeSupported(height, width)) {
                // Swapped size; orientation 90 tells the caller to turn its frames.
                codecWidth = height
                codecHeight = width
                orientation = 90
            } else {
                // Rounds down to the alignment, e.g. width 1081 with alignment 16 gives 1081 - 9 =
                // 1072.
                codecWidth = width - width % video.widthAlignment
                codecHeight = height - height % video.heightAlignment
            }
        }
        val format = MediaFormat.createVideoFormat(mimeType, codecWidth, codecHeight).apply {
            // Surface input needs COLOR_FormatSurface; otherwise flexible YUV 420 buffers are fed
            // in.
            setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                if (preferSurface) MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface else MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
            )
            setInteger(MediaFormat.KEY_BIT_RATE, bitrate)
            setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
            setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, keyFrameInterval)
        }
        /**
         * Created by the name found above, so it is the encoder whose capabilities were checked.
         */
        val codec = MediaCodec.createByCodecName(info.name)
        /**
         * No surface or crypto; the codec is configured as an encoder and left for the caller to
         * start.
         */
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        return VideoCodec(codec, codecWidth, codecHeight, orientation)
    }
}
