package codec

import ly.img.android.pesdk.backend.decoder.media.MediaCodecListCompat

/** Looks up the device's codecs. */
object CodecFinder {

    /**
     * The name of the first decoder for [mimeType] that takes the size and frame rate and is not
     * in [blockedNames], or null if there is none.
     */
    @JvmStatic
    fun findDecoderName(mimeType: String, width: Int, height: Int, frameRate: Double, blockedNames: List<String>): String? {
        // The codec list's order decides which of several fitting decoders is returned.
        for (i in 0 until MediaCodecListCompat.codecCount) {
            val info = MediaCodecListCompat[i]
            if (info.isEncoder || info.name in blockedNames) continue
            if (info.supportedTypes.none { it.equals(mimeType, ignoreCase = true) }) continue
            val video = info.getCapabilitiesForType(mimeType).videoCapabilities
            // A codec without video capabilities is taken without a size or frame rate check.
            if (video == null || video.areSizeAndRateSupported(width, height, frameRate)) return info.name
        }
        return null
    }
}
