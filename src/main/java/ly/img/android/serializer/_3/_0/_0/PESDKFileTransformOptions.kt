package ly.img.android.serializer._3._0._0

/**
 * The crop, from start to end relative to the image, its rotation in radians and the identifier
 * of its crop aspect. Start and end have no default and must be set before equals, hashCode or
 * toString.
 */
class PESDKFileTransformOptions : PESDKFileOperation.Options {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    /**
     * A null rotation or identifier is kept apart from any set value in equals, and hashes as 0.
     */
    var rotation: Double? = null
    var identifier: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileTransformOptions
        if (start != other.start) return false
        if (end != other.end) return false
        if (rotation != other.rotation) return false
        if (identifier != other.identifier) return false
        return true
    }

    /**
     * Throws UninitializedPropertyAccessException when start or end is unset.
     */
    override fun hashCode(): Int {
        var result = start.hashCode()
        result = 31 * result + end.hashCode()
        result = 31 * result + (rotation?.hashCode() ?: 0)
        result = 31 * result + (identifier?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKFileTransformOptions(start=$start, end=$end, rotation=$rotation, identifier=$identifier)"
    }
}
