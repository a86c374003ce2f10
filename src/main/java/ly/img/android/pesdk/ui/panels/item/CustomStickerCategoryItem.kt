package ly.img.android.pesdk.ui.panels.item

import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import stickers.CustomStickersFragment

/** A sticker category whose stickers a fragment of [customStickersClass] shows. */
class CustomStickerCategoryItem(
    identifier: String,
    titleId: Int,
    thumbnail: ImageSource,
    @JvmField val customStickersClass: Class<out CustomStickersFragment>
) : AbstractIdItem(titleId, identifier, thumbnail) {
    override fun getLayout(): Int = R.layout.imgly_list_item_sticker_category

    override fun isSelectable(): Boolean = true

    /**
     * Two items with the same identifier but different fragment classes are unequal.
     */
    override fun equals(other: Any?): Boolean = other is CustomStickerCategoryItem &&
        other.itemIdentifier == itemIdentifier && other.customStickersClass == customStickersClass

    /**
     * Hashing on the identifier alone still agrees with equals, since equal items share their
     * identifier.
     */
    override fun hashCode(): Int = itemIdentifier.hashCode()
}
