package ly.img.android.pesdk.backend.model.config

/** Stickers shown as one sticker with a variant each; the first variant stands for the group. */
class StickerGroupAsset(id: String, @JvmField val variants: List<ImageStickerAsset>, option: Int) :
    ImageStickerAsset(id, variants[0].imageSource, option) {
    init {
        // A variant put into two groups keeps the later group's id.
        variants.forEach { it.parentId = id }
    }

    override val variantCount: Int
        get() = variants.size
}
