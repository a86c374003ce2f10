/*
 * Holds three float values, brightness, contrast and saturation, each starting at 0, with
 * equality, hashing and a string form based on all three.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileAdjustments {
    var brightness: Float = 0f
    var contrast: Float = 0f
    var saturation: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAdjustments
        if (brightness != other.brightness) return false
        if (saturation != other.saturation) return false
        if (contrast != other.contrast) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the fields in the order brightness, saturation, contrast with the usual
        // multiplier of 31, the same three fields that equals checks.
        var result = brightness.hashCode()
        result = 31 * result + saturation.hashCode()
        result = 31 * result + contrast.hashCode()
        return result
    }


    override fun toString(): String {
        return "PESDKFileAdjustments(brightness=$brightness, saturation=$saturation, contrast=$contrast)"
    }


}
