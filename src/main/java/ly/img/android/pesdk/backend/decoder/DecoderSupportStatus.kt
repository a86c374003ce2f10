package ly.img.android.pesdk.backend.decoder

/** How far a video can be read here: its container by the extractor, its track by a codec; [positiveStatus] unless unsupported. */
enum class DecoderSupportStatus(@JvmField val positiveStatus: Boolean) {
    /**
     * UNKNOWN counts as positive, so only an explicit unsupported status reads as false.
     */
    UNKNOWN(true), CONTAINER_SUPPORTED(true), CONTAINER_UNSUPPORTED(false), CODEC_SUPPORTED(true), CODEC_UNSUPPORTED(false)
}
