package app.asset.model

/**
 * A crop ratio of widthRatio : heightRatio, or the free crop (no fixed ratio).
 */
class CropAspectAsset(id: String, @JvmField val widthRatio: Int, @JvmField val heightRatio: Int) : AssetBase(id) {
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
        @JvmField
        val FREE_CROP = CropAspectAsset("imgly_crop_free", 0, 0)
    }
}
