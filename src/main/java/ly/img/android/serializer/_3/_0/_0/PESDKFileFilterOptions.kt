package ly.img.android.serializer._3._0._0

/**
 * The identifier has no default and must be set before equals, hashCode or toString.
 */
class PESDKFileFilterOptions : PESDKFileOperation.Options {
    lateinit var identifier: String
    /**
     * An intensity of 1f is the starting value of a new instance.
     */
    var intensity: Float = 1f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileFilterOptions
        if (identifier != other.identifier) return false
        // Intensity is compared exactly, so values that differ only by rounding count as
        // different.
        if (intensity != other.intensity) return false
        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + intensity.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileFilterOptions(identifier='$identifier', intensity=$intensity)"
    }
}
