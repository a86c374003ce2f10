package format

/**
 * The file format an export writes, with its MIME type (for a video the one of its encoded track, which the
 * video saver asks the encoder for) and file extension. AUTO is resolved by
 * EditorSaveState.outputFormat from the source (PNG/GIF images give PNG, other images JPEG, videos MP4).
 */
enum class ExportFormat(@JvmField val mimeType: String, @JvmField val extension: String) {
    /**
     * AUTO has no real type or extension and has to be resolved before a file is written.
     */
    AUTO("*/*", ""),
    IMAGE_JPEG("image/jpeg", ".jpg"),
    IMAGE_PNG("image/png", ".png"),
    VIDEO_MP4("video/avc", ".mp4"),
}
