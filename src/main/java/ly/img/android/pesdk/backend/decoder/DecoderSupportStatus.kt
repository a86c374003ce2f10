package ly.img.android.pesdk.backend.decoder

/** How far a video can be read here: its container by the extractor, its track by a codec. */
enum class DecoderSupportStatus {
    UNKNOWN, CONTAINER_SUPPORTED, CONTAINER_UNSUPPORTED, CODEC_SUPPORTED, CODEC_UNSUPPORTED
}
