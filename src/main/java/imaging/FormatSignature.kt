package imaging

/**
 * File headers of the image formats, read from the first bytes of a file; a null byte matches any
 * byte.
 */
enum class FormatSignature(vararg bytes: Int?) {
    BMP('B'.code, 'M'.code),
    GIF_87('G'.code, 'I'.code, 'F'.code, '8'.code, '7'.code, 'a'.code),
    GIF_89('G'.code, 'I'.code, 'F'.code, '8'.code, '9'.code, 'a'.code),
    PNG(0x89, 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A),
    /**
     * The four nulls are the box length before "ftyp", which differs from file to file.
     */
    HEIC(null, null, null, null, 'f'.code, 't'.code, 'y'.code, 'p'.code, 'h'.code, 'e'.code, 'i'.code, 'c'.code),
    JPEG_1(0xFF, 0xD8, 0xFF, 0xDB),
    JPEG_2(0xFF, 0xD8, 0xFF, 0xE0),
    JPEG_3(0xFF, 0xD8, 0xFF, 0xE1),
    JPEG_4(0xFF, 0xD8, 0xFF, 0xEE),
    /**
     * The four nulls are the RIFF chunk size, which differs from file to file.
     */
    WEBP('R'.code, 'I'.code, 'F'.code, 'F'.code, null, null, null, null, 'W'.code, 'E'.code, 'B'.code, 'P'.code),
    XML('<'.code, '?'.code, 'x'.code, 'm'.code, 'l'.code);

    /**
     * toByte wraps values above 127, so 0xFF is stored as -1. Compare these with signed file
     * bytes.
     */
    val signature: Array<Byte?> = Array(bytes.size) { bytes[it]?.toByte() }
}
