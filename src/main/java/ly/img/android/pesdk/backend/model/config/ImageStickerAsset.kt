package ly.img.android.pesdk.backend.model.config

import androidx.annotation.DrawableRes
import app.asset.model.AssetBase
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * A sticker drawn from an image source (a drawable, a file, or a canvas class for smart
 * stickers). option is the registry's sticker option value, kept as given.
 */
open class ImageStickerAsset(id: String, @JvmField val imageSource: ImageSource, @JvmField val option: Int) : AssetBase(id) {
    /**
     * A drawable resource is wrapped through ImageSource.create.
     */
    constructor(id: String, @DrawableRes resourceId: Int, option: Int) : this(id, ImageSource.create(resourceId), option)

    /** How many variants the sticker has (e.g. the days of a weekday sticker). */
    open val variantCount: Int
        get() = imageSource.getVariantCount()

    /** The id of the variant group this sticker is a variant of, if any. */
    @JvmField
    var parentId: String? = null

    /**
     * StickerGroupAsset does not override this, so a group reports the image sticker type too.
     */
    override val configType: Class<out AssetBase>
        get() = ImageStickerAsset::class.java

    /** The values a smart sticker takes from a settings file (the file's sticker metadata). */
    var metadata: Map<String, String>? = null

    companion object {
        /** The sticker, carrying [metadata]. */
        @JvmStatic
        fun withMetadata(asset: ImageStickerAsset, metadata: Map<String, String>) = asset.also { it.metadata = metadata }
    }
}
