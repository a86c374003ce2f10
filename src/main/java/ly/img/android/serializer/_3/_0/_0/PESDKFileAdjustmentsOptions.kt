/*
 * Option set for the adjustments operation with twelve nullable float values, where null means the
 * value is not given. equals compares all twelve one by one, and hashCode folds them into a single
 * number.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileAdjustmentsOptions : PESDKFileOperation.Options {
    var brightness: Float? = null
    var saturation: Float? = null
    var contrast: Float? = null
    var exposure: Float? = null
    var shadows: Float? = null
    var highlights: Float? = null
    var clarity: Float? = null
    var gamma: Float? = null
    var whites: Float? = null
    var blacks: Float? = null
    var temperature: Float? = null
    var sharpness: Float? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAdjustmentsOptions
        if (brightness != other.brightness) return false
        if (saturation != other.saturation) return false
        if (contrast != other.contrast) return false
        if (exposure != other.exposure) return false
        if (shadows != other.shadows) return false
        if (highlights != other.highlights) return false
        if (clarity != other.clarity) return false
        if (gamma != other.gamma) return false
        if (whites != other.whites) return false
        if (blacks != other.blacks) return false
        if (temperature != other.temperature) return false
        if (sharpness != other.sharpness) return false
        return true
    }

    override fun hashCode(): Int {
        // The first eleven values are folded with result = 31 * (result + h), adding each hash
        // before multiplying, and null counts as 0. Example with only brightness set, hash h: the
        // first step gives 31*h, ten more steps multiply by 31 each, so the total is h*31^11 with
        // Int overflow wrapping around.
        var result = 0
        listOf(
            brightness,
            saturation,
            contrast,
            exposure,
            shadows,
            highlights,
            clarity,
            gamma,
            whites,
            blacks,
            temperature
        ).forEach { result = 31 * (result + (it?.hashCode() ?: 0)) }
        // sharpness is added last without a multiply; calling hashCode on a null Float? gives 0,
        // so an unset sharpness adds nothing.
        result += sharpness.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAdjustmentsOptions(brightness=$brightness, saturation=$saturation, contrast=$contrast, exposure=$exposure, shadows=$shadows, highlights=$highlights, clarity=$clarity, gamma=$gamma, whites=$whites, blacks=$blacks, temperature=$temperature, sharpness=$sharpness)"
    }


}
