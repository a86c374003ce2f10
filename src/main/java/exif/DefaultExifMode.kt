package exif

/** The EXIF mode an export starts with: the source's EXIF kept, with the set tags over it. */
class DefaultExifMode : ExifMode()
