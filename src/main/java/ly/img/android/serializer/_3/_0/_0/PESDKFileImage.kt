package ly.img.android.serializer._3._0._0

/**
 * The edited image. Data holds the image as Base64 text and stays null when the file does not carry it.
 */
class PESDKFileImage {
    var data: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileImage
        if (data != other.data) return false
        return true
    }

    /**
     * A null data value hashes as 0, and two images without data are equal.
     */
    override fun hashCode(): Int = data?.hashCode() ?: 0

    override fun toString(): String = "PESDKFileImage(data=$data)"
}
