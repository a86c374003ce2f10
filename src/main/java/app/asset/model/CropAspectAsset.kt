package app.asset.model

/**
 * A crop ratio of widthRatio : heightRatio, or the free crop (no fixed ratio). With the mask
 * enabled, the crop shows (and, with exportWithMask, exports) the area outside its rounded corners
 * (maskCornerRadius, relative) in maskColor.
 */
class CropAspectAsset @JvmOverloads constructor(
    id: String,
    @JvmField val widthRatio: Int,
    @JvmField val heightRatio: Int,
    @JvmField val maskEnabled: Boolean = false,
    @JvmField val exportWithMask: Boolean = false,
    @JvmField val maskColor: Int = 0,
    @JvmField val maskCornerRadius: Float = 0.5f,
) : AssetBase(id) {
    /**
     * Either side zero or negative makes the crop free and keeps ratio from dividing by zero;
     * otherwise 16 : 9, e.g., gives about 1.78.
     */
    val isFree: Boolean
        get() = widthRatio <= 0 || heightRatio <= 0

    /** Width divided by height; null for the free crop. */
    val ratio: Float?
        get() = if (isFree) null else widthRatio.toFloat() / heightRatio

    /** The ratio as a number, 1 for the free crop. */
    val aspect: Double
        get() = ratio?.toDouble() ?: 1.0

    override val configType: Class<out AssetBase>
        get() = CropAspectAsset::class.java

    companion object {
        /**
         * Both sides are 0, so isFree holds, ratio is null and aspect is 1.
         */
        @JvmField
        val FREE_CROP = CropAspectAsset("imgly_crop_free", 0, 0)
    }
}
