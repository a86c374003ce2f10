package app.asset.filter

import android.graphics.Bitmap
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * A colour lookup filter: an image of horizontalTileCount x verticalTileCount tiles, each a slice
 * of the colour cube, textureResolution pixels wide.
 */
open class LutSource(
    id: String,
    @JvmField val lutImage: ImageSource,
    @JvmField val horizontalTileCount: Int,
    @JvmField val verticalTileCount: Int,
    private val textureResolution: Int
) : FilterAsset(id), FilterAsset.AdjustableFilter {
    /**
     * getLutData asks for a square of this size on each side, e.g. 512 by 512 for the 8 by 8
     * tables, and may return null.
     */
    fun getTextureResolution(): Int = textureResolution

    /** The LUT image, decoded at its full size. */
    fun getLutData(): Bitmap? = lutImage.getBitmap(textureResolution, textureResolution, true)
}
