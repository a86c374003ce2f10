package ly.img.android.serializer._3._0._0

/**
 * The rotation in degrees, in quarter turns, and the flips.
 */
class PESDKFileOrientationOptions : PESDKFileOperation.Options {
    /**
     * Rotation is kept in whole degrees, for example 90 or 270.
     */
    var rotation: Int = 0
    var flipHorizontally: Boolean = false
    var flipVertically: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileOrientationOptions
        if (rotation != other.rotation) return false
        if (flipHorizontally != other.flipHorizontally) return false
        if (flipVertically != other.flipVertically) return false
        return true
    }

    override fun hashCode(): Int {
        // The rotation starts the hash as it is. Both flips are then folded in with factor 31.
        var result = rotation
        result = 31 * result + flipHorizontally.hashCode()
        result = 31 * result + flipVertically.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileOrientationOptions(rotation=$rotation, flipHorizontally=$flipHorizontally, flipVertically=$flipVertically)"
    }
}
