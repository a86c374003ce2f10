/*
 * Holds the sticker tool's UI configuration as delegated ImglySettings properties. These are the
 * sticker categories, the bottom option row, the quick option row and a colour palette, and each
 * starts from the default list built inline. addPersonalSticker rebuilds the personal category
 * with one more sticker and writes it back into the sticker list. onInit trims the option row by
 * config mode once the base class has initialised. Parceling flows through the Parcel constructor
 * and the CREATOR field.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable

import com.simplemobiletools.gallery.prp.R

import java.util.ArrayList

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.DisabledOptionItem
import ly.img.android.pesdk.ui.panels.item.StickerItem
import ly.img.android.pesdk.ui.panels.item.AddStickerItem
import ly.img.android.pesdk.ui.panels.item.FlexibleSpaceItem
import ly.img.android.pesdk.ui.panels.item.StickerOptionItem
import ly.img.android.pesdk.ui.panels.item.RemoveBackgroundItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem2
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.utils.DataSourceArrayList

import app.itemlist.DataSourceIdItemList

import config.ColorSettings
import license.ConfigMode

open class UiConfigSticker : ImglySettings {

    /**
     * Provide the StickerItems and categories.
     *
     */

    val stickerListsValue: DataSourceIdItemList<AbstractIdItem> by ImglySettings.Setting(
        DataSourceIdItemList<AbstractIdItem>(),
        DataSourceIdItemList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * List of the options of teh bottom panel
     */
    val optionList: DataSourceArrayList<OptionItem2> by ImglySettings.Setting(
        DataSourceArrayList<OptionItem2>(0)
            .apply {
                // The order of the adds is the display order, and onInit removes any entry whose
                // mode is 16 unless the config mode is VESDK.
                add(StickerOptionItem(16))
                add(StickerOptionItem(14))
                add(StickerOptionItem(13))
                add(RemoveBackgroundItem())
                add(StickerColorOptionItem(2))
                add(StickerColorOptionItem(1))
                add(StickerOptionItem(12))
                add(StickerOptionItem(10))
                add(StickerOptionItem(11))
            },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * FlexibleSpaceItem entries split this row into three groups: add/delete, flip/bring-to-front,
     * and undo/redo.
     */
    val quickOptionList: DataSourceArrayList<OptionItem2> by ImglySettings.Setting(
        DataSourceArrayList<OptionItem2>(0)
            .apply {
                add(
                    QuickOptionItem2(
                        0,
                        R.string.pesdk_sticker_button_add,
                        ImageSource.create(R.drawable.imgly_icon_add)
                    )
                )
                add(
                    QuickOptionItem2(
                        7,
                        R.string.pesdk_sticker_button_delete,
                        ImageSource.create(R.drawable.imgly_icon_delete)
                    )
                )
                add(FlexibleSpaceItem())
                add(
                    QuickOptionItem2(
                        3,
                        R.string.pesdk_sticker_button_flipH,
                        ImageSource.create(R.drawable.imgly_icon_horizontal_flip)
                    )
                )
                add(
                    ActivatableOptionItem(
                        6,
                        R.string.pesdk_sticker_button_bringToFront,
                        ImageSource.create(R.drawable.imgly_icon_to_front)
                    )
                )
                add(FlexibleSpaceItem())
                // Undo and redo carry only a mode and an icon, with no title string, unlike the
                // other entries here.
                add(DisabledOptionItem(9, R.drawable.imgly_icon_undo))
                add(DisabledOptionItem(8, R.drawable.imgly_icon_redo))
            },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )


    /**
     * The pipette entry comes first, followed by fixed colours written as ARGB hex values.
     */
    val stickerColorList: DataSourceArrayList<ColorItem> by ImglySettings.Setting(
        DataSourceArrayList<ColorItem>(0)
            .apply {
                add(PipetteColorItem())
                add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorSettings(0x00000000)))
                // A hex literal above Int.MAX_VALUE is a Long in Kotlin, so toInt() wraps it to
                // the signed Int form, e.g. 0xFFFFFFFF becomes -1.
                add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorSettings(0xFFFFFFFF.toInt())))
                add(ColorItem(R.string.pesdk_common_title_grayColor, ColorSettings(0xFF7D7D7D.toInt())))
                add(ColorItem(R.string.pesdk_common_title_blackColor, ColorSettings(0xFF000000.toInt())))
                add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorSettings(0xFF66CCFF.toInt())))
                add(ColorItem(R.string.pesdk_common_title_blueColor, ColorSettings(0xFF6686FF.toInt())))
                add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorSettings(0xFF8666FF.toInt())))
                add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorSettings(0xFFBD67E3.toInt())))
                add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorSettings(0xFFFF65CB.toInt())))
                add(ColorItem(R.string.pesdk_common_title_redColor, ColorSettings(0xFFE75050.toInt())))
                add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorSettings(0xFFF28855.toInt())))
                add(ColorItem(R.string.pesdk_common_title_goldColor, ColorSettings(0xFFFECC66.toInt())))
                add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorSettings(0xFFFFF763.toInt())))
                add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorSettings(0xFFCBFF65.toInt())))
                add(ColorItem(R.string.pesdk_common_title_greenColor, ColorSettings(0xFF9CEF96.toInt())))
                add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorSettings(0xFF54FFEA.toInt())))
            },
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf<String>(),
        null,
        null,
        null,
        null,
        null
    )


    /**
     * Builds a fresh personal category whose sticker list is the old one plus the new sticker,
     * then either replaces the old category or inserts the new one. The thumbnail is always the
     * newly added sticker's.
     */
    fun addPersonalSticker(sticker: StickerItem) {
        with(stickerListsValue) {

            val category =
                findItem("imgly_sticker_category_personal", false) as? StickerCategoryItem

            // Copying into a new ArrayList leaves the previous category's sticker list unchanged.
            val stickers = if (category == null) ArrayList(1) else ArrayList(category.stickers)
            stickers += sticker

            // Existing personal category, or the first entry that is no add item when there is none yet
            val posFound = stickerListsValue.indexOfFirst { it !is AddStickerItem &&
                    (it.itemIdentifier == "imgly_sticker_category_personal" || category == null)
            }

            val cat = StickerCategoryItem("imgly_sticker_category_personal", R.string.pesdk_sticker_category_name_custom, sticker.thumbnailSource, stickers)

            when {
                // When no top-level entry matches, for instance an empty list or one holding only
                // add items, the category is appended.
                posFound <= -1 -> stickerListsValue += cat
                // No category existed yet, so the new one is inserted and the later entries shift
                // right.
                category == null -> stickerListsValue.add(posFound, cat)
                else -> stickerListsValue[posFound] = cat
            }
        }
    }

    /**
     * The property is a delegated val, so this replaces the contents of the existing list instead
     * of swapping the instance.
     */
    fun setStickerLists(list: DataSourceIdItemList<AbstractIdItem>) {
        stickerListsValue.setAll(list)
    }

    /**
     * Builds default settings by passing a null parcel to the parcel constructor.
     */
    constructor() : this(null)

    /**
     * A non-null parcel is read by the ImglySettings base class.
     */
    constructor(parcel: Parcel?) : super(parcel)

    final override fun clone(): Any = super.clone()


    /**
     * super.onInit() runs before the option list is trimmed, so getConfigMode() is queried only
     * after base initialisation.
     */
    final override fun onInit() {
        super.onInit()
        // Option 16 stays only when running as VESDK
        if (getConfigMode() != ConfigMode.VESDK) {
            // Drops every entry with mode 16, not just the first one, because removeAll tests
            // every element.
            optionList.removeAll { it.mode == 16 }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigSticker> = object : Parcelable.Creator<UiConfigSticker> {
            override fun createFromParcel(source: Parcel) = UiConfigSticker(source)
            // Returns an array of nulls sized as requested, which the framework then fills.
            override fun newArray(size: Int) = arrayOfNulls<UiConfigSticker>(size)
        }
    }
}
