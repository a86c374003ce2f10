package exif

/** The EXIF tags an export sets. */
object ExifTags {
    /**
     * id is the EXIF tag number that ExifMode matches in the first image directory.
     */
    enum class Tag(@JvmField val id: Int) {
        /** How a viewer has to turn the image (1 = as stored). */
        ORIENTATION(0x0112),
    }
}
