/*
 * Sets up the brush tool's UI: the color palette, the hardness and size limits, and the item lists
 * for the quick option bar and the option bar. Each property is a read-only delegate to
 * ImglySettings.Setting, and each default list is filled in its own initializer. Each of these
 * delegates passes RevertStrategy.PRIMITIVE. The companion holds the spacing constant used by
 * quickOptionList and the CREATOR that rebuilds the object from a Parcel.
 */
package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.BrushColorItem
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.DisabledOptionItem
import ly.img.android.pesdk.ui.panels.item.FlexibleSpaceItem
import ly.img.android.pesdk.ui.panels.item.OptionItem
import ly.img.android.pesdk.ui.panels.item.PanelItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem2
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import config.ColorSettings

open class UiConfigBrush(parcel: Parcel?) : ImglySettings(parcel) {

    constructor() : this(null)

    /**
     * Holds a PipetteColorItem first and then 15 named ColorItems, so it has 16 entries in
     * insertion order.
     */
    val colorList: DataSourceArrayList<PanelItem> by ImglySettings.Setting(
            DataSourceArrayList<PanelItem>(0).apply {
                add(PipetteColorItem())
                add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorSettings(Color.WHITE)))
                // Hex literals above 0x7FFFFFFF are Long in Kotlin, so toInt() turns them into the
                // signed Int that ColorSettings receives here; Color.WHITE and Color.BLACK are
                // already Int.
                add(ColorItem(R.string.pesdk_common_title_grayColor, ColorSettings(0xFF7D7D7D.toInt())))
                add(ColorItem(R.string.pesdk_common_title_blackColor, ColorSettings(Color.BLACK)))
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
            arrayOf(),
            null, null, null, null, null
    )

    //region: Brush Settings

    val defaultBrushColor: Int? by ImglySettings.Setting(null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * Hardness defaults to the range 0.01 to 1. javaObjectType passes the boxed java.lang.Float
     * class rather than primitive float, just as defaultBrushColor above uses the boxed Integer
     * class so that its null default fits.
     */
    val maximumHardness: Float by ImglySettings.Setting(1f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    val minimumHardness: Float by ImglySettings.Setting(0.01f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    /**
     * Size defaults to the range 0 to 0.125, so the size minimum is zero while the hardness
     * minimum stays above zero.
     */
    val maximumSize: Float by ImglySettings.Setting(0.125f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    val minimumSize: Float by ImglySettings.Setting(0f, Float::class.javaObjectType, RevertStrategy.PRIMITIVE, true, arrayOf(), null, null, null, null, null)
    //endregion
    //region: UIState
    val quickOptionList: DataSourceArrayList<PanelItem> by ImglySettings.Setting(
            DataSourceArrayList<PanelItem>(0).apply {
                // Insertion order is delete, a fixed space, a flexible space, bring to front,
                // another flexible space, then undo and redo. The first arguments 7, 6, 3 and 2
                // differ from each other and from the 1 and 5 in optionList.
                add(QuickOptionItem2(7,
                        R.string.pesdk_brush_button_delete, ImageSource.create(R.drawable.imgly_icon_delete)))

                // SIZE_UNIT is the private companion constant 48; it is readable here because
                // companion members are in scope inside the class body.
                add(SpaceItem(SIZE_UNIT))

                add(FlexibleSpaceItem())

                add(ActivatableOptionItem(
                        6, R.string.pesdk_brush_button_bringToFront,
                        ImageSource.create(R.drawable.imgly_icon_to_front)
                ))
                add(FlexibleSpaceItem())
                // Undo and redo are built as DisabledOptionItem from only a number and an icon,
                // whereas the items above also take a title string.
                add(DisabledOptionItem(3, R.drawable.imgly_icon_undo))
                add(DisabledOptionItem(2, R.drawable.imgly_icon_redo))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null, null, null, null, null)


    val optionList: DataSourceArrayList<PanelItem> by ImglySettings.Setting(
            DataSourceArrayList<PanelItem>(0).apply {
                // The brush color item comes first, ahead of the size and hardness options.
                add(BrushColorItem())
                add(OptionItem(1, R.string.pesdk_brush_button_size,
                        ImageSource.create(R.drawable.imgly_icon_option_align_resize)))
                add(OptionItem(5, R.string.pesdk_brush_button_hardness,
                        ImageSource.create(R.drawable.imgly_icon_option_hardness)))
            },
            DataSourceArrayList::class.java,
            RevertStrategy.PRIMITIVE,
            true,
            arrayOf(),
            null, null, null, null, null)
    //endregion

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        // Only delegates to ImglySettings.clone; the override is final, so subclasses cannot
        // replace it.
        return super.clone()
    }

    companion object {
        /**
         * Width given to the single fixed SpaceItem in quickOptionList.
         */
        private const val SIZE_UNIT = 48

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigBrush> = object : Parcelable.Creator<UiConfigBrush> {
            override fun createFromParcel(source: Parcel): UiConfigBrush {
                return UiConfigBrush(source)
            }

            // Returns an array of nulls of the requested size for the Parcelable framework to
            // fill.
            override fun newArray(size: Int): Array<UiConfigBrush?> {
                return arrayOfNulls(size)
            }
        }
    }
}
