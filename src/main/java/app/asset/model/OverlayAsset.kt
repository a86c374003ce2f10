package app.asset.model

import androidx.annotation.DrawableRes
import app.asset.blend.BlendMode
import ly.img.android.pesdk.backend.decoder.ImageSource

/** An image laid over the photo with a blend mode; it starts at [defaultIntensity] when chosen. */
class OverlayAsset @JvmOverloads constructor(
    id: String,
    @JvmField val overlaySource: ImageSource,
    @JvmField val blendMode: BlendMode,
    @JvmField val defaultIntensity: Float = 0.5f
) : AssetBase(id) {
    /**
     * This form always takes the default intensity of 0.5.
     */
    constructor(id: String, @DrawableRes resourceId: Int, blendMode: BlendMode) : this(id, ImageSource.create(resourceId), blendMode)

    override val configType: Class<out AssetBase>
        get() = OverlayAsset::class.java

    companion object {
        /** No overlay; also the default one, listed first. */
        @JvmField
        val EMPTY = OverlayAsset("imgly_overlay_none", 0, BlendMode.NORMAL)

        /**
         * NONE and defaultOverlay are the same instance as EMPTY, so an identity check against any
         * of them matches all three.
         */
        @JvmField
        val NONE = EMPTY

        @JvmField
        val defaultOverlay = EMPTY
    }
}
