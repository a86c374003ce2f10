package ly.img.android.pesdk.ui.model.state

import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import config.ColorSettings
import com.simplemobiletools.gallery.prp.R
import app.itemlist.DataSourceIdItemList
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.ColorItem
import ly.img.android.pesdk.ui.panels.item.DisabledOptionItem
import ly.img.android.pesdk.ui.panels.item.FlexibleSpaceItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.FontPreviewItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.QuickOptionItem
import ly.img.android.pesdk.ui.panels.item.TextAlignOptionItem
import ly.img.android.pesdk.ui.panels.item.TextColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextOptionItem
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * Holds Settings for the Text editor
 */
open class UiConfigText : ImglySettings {

    // region backing parameters
    /**
     * A List with all Options that can be rendered inside the text tool
     *
     * @see TextOptionItem
     */
    private var _optionListSource: DataSourceArrayList<OptionItem2> = DataSourceArrayList<OptionItem2>(0).apply {
        // These option ids are matched elsewhere by mode; ToFrontFilter relies on 13 being present
        // here.
        add(TextOptionItem(13))
        add(TextOptionItem(2))

        add(TextColorOptionItem(3))
        add(TextColorOptionItem(4))

        // The alignment option starts at CENTER, matching the default of
        // defaultTextAlignmentValue.
        add(TextAlignOptionItem(Paint.Align.CENTER))
    }
    /**
     * A List with the options that can be rendered inside the quickoption panel
     *
     * @see TextOptionItem
     */
    private var _quickOptionsListSource: DataSourceArrayList<Any> = DataSourceArrayList<Any>(0).apply {
        add(QuickOptionItem(0))
        add(QuickOptionItem(9))
        // The flexible spaces split the quick options into groups: the leading options, the
        // bring-to-front toggle, then undo and redo.
        add(FlexibleSpaceItem())
        // The icon source is created once and shared by the quick option that uses it.
        val source = ImageSource.create(R.drawable.imgly_icon_to_front)
        add(ActivatableOptionItem(8,
            R.string.pesdk_text_button_bringToFront, source, true,
            R.layout.imgly_list_item_quick_option
        ))
        add(FlexibleSpaceItem())
        // Undo and redo are added as disabled items; they stay inactive until something enables
        // them.
        add(DisabledOptionItem(11, R.drawable.imgly_icon_undo))
        add(DisabledOptionItem(12, R.drawable.imgly_icon_redo))
    }

    private var _fontListSource =
        DataSourceIdItemList<FontItem>().apply {
            // This keeps fontPreviewList mirroring the font list. Each handled change clears the
            // previews and rebuilds them from the full data rather than patching single positions.
            addChangeListener(object: DataSourceArrayList.Listener {
                override fun onItemWillBeRemoved(index: Int, data: List<*>) {}
                override fun onListReplaced(data: List<*>) {
                    // Clearing first keeps the rebuild from leaving duplicate preview entries.
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }

                override fun onItemInserted(index: Int, data: List<*>) {
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }

                override fun onItemRemoved(index: Int, data: List<*>) {
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }

                override fun onRangeMoved(data: List<*>, fromPosition: Int, toPosition: Int) {
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }

                override fun onItemChanged(position: Int, data: List<*>) {
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }

                override fun onRangeRemoved(data: List<*>, fromIndex: Int, count: Int) {
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }
                override fun onRangeInserted(
                    data: List<*>,
                    fromIndex: Int,
                    count: Int
                ) {
                    fontPreviewList.clear()
                    copyFontItems(data, fontPreviewList)
                }

            })
        }

    private var _textColorListSource = DataSourceArrayList<ColorItem>(0).apply {
        // The pipette comes first so it shows at the start of the picker. Default color lookups
        // skip it.
        add(PipetteColorItem())
        add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorSettings(Color.WHITE)))
        add(ColorItem(R.string.pesdk_common_title_grayColor, ColorSettings(-0x828283)))
        add(ColorItem(R.string.pesdk_common_title_blackColor, ColorSettings(Color.BLACK)))
        add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorSettings(-0x993301)))
        add(ColorItem(R.string.pesdk_common_title_blueColor, ColorSettings(-0x997901)))
        add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorSettings(-0x799901)))
        add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorSettings(-0x42981d)))
        add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorSettings(-0x9a35)))
        add(ColorItem(R.string.pesdk_common_title_redColor, ColorSettings(-0x18afb0)))
        add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorSettings(-0xd77ab)))
        add(ColorItem(R.string.pesdk_common_title_goldColor, ColorSettings(-0x1339a)))
        add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorSettings(-0x89d)))
        add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorSettings(-0x34009b)))
        add(ColorItem(R.string.pesdk_common_title_greenColor, ColorSettings(-0x63106a)))
        add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorSettings(-0xab0016)))
    }

    private var _textBackgroundColorListSource =
        DataSourceArrayList<ColorItem>(0).apply {
            add(PipetteColorItem())
            // Unlike the text colors, the background list offers transparent, placed right after
            // the pipette so it becomes the default.
            add(ColorItem(R.string.pesdk_common_title_transparentColor, ColorSettings(Color.TRANSPARENT)))
            add(ColorItem(R.string.pesdk_common_title_whiteColor, ColorSettings(Color.WHITE)))
            add(ColorItem(R.string.pesdk_common_title_grayColor, ColorSettings(-0x828283)))
            add(ColorItem(R.string.pesdk_common_title_blackColor, ColorSettings(Color.BLACK)))
            add(ColorItem(R.string.pesdk_common_title_lightBlueColor, ColorSettings(-0x993301)))
            add(ColorItem(R.string.pesdk_common_title_blueColor, ColorSettings(-0x997901)))
            add(ColorItem(R.string.pesdk_common_title_purpleColor, ColorSettings(-0x799901)))
            add(ColorItem(R.string.pesdk_common_title_orchidColor, ColorSettings(-0x42981d)))
            add(ColorItem(R.string.pesdk_common_title_pinkColor, ColorSettings(-0x9a35)))
            add(ColorItem(R.string.pesdk_common_title_redColor, ColorSettings(-0x18afb0)))
            add(ColorItem(R.string.pesdk_common_title_orangeColor, ColorSettings(-0xd77ab)))
            add(ColorItem(R.string.pesdk_common_title_goldColor, ColorSettings(-0x1339a)))
            add(ColorItem(R.string.pesdk_common_title_yellowColor, ColorSettings(-0x89d)))
            add(ColorItem(R.string.pesdk_common_title_oliveColor, ColorSettings(-0x34009b)))
            add(ColorItem(R.string.pesdk_common_title_greenColor, ColorSettings(-0x63106a)))
            add(ColorItem(R.string.pesdk_common_title_aquamarinColor, ColorSettings(-0xab0016)))
        }
    // endregion

    // region Default parameters
    /**
     * This is the default color that is applied to a text item when a new text is added
     * If null the first color in textColorList will be used.
     *
     * You can also directly change this value if you have in your state Model and like to
     * override default for example from an intent.
     */
    var defaultTextColorRaw: Int? by ImglySettings.Setting<Int?>(null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)
    /**
     * This is the default background color that is applied to a text item when a new text is added
     * If null the first color in textBackgroundColorList will be used.
     *
     * You can also directly change this value if you have in your state Model and like to
     * override default for example from an intent.
     */
    var defaultTextBackgroundColorRaw: Int? by ImglySettings.Setting<Int?>(null, Int::class.javaObjectType, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)
    /**
     * This is the default font id of a text item when a new text is added
     *
     * You can also directly change this value if you have in your state Model and like to
     * override default for example from an intent.
     */
    var defaultFontIdValue: String? by ImglySettings.Setting<String?>(null, String::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)
    /**
     * This is the default text alignment of a text item when a new text is added
     * Defaults to Paint.Align.CENTER.
     *
     * You can also directly change this value if you have in your state Model and like to
     * override default for example from an intent.
     */
    var defaultTextAlignmentValue: Paint.Align?  by ImglySettings.Setting<Paint.Align?>(Paint.Align.CENTER, Paint.Align::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)
    // endregion
    /**
     * A List with all options that can be rendered inside the text tool
     *
     * @see TextOptionItem
     */
    public var optionList: DataSourceArrayList<OptionItem2> by ImglySettings.Setting(_optionListSource, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * A List with the options that can be rendered inside the quickoption panel
     *
     * @see TextOptionItem
     */
    public var quickOptionsList: DataSourceArrayList<Any> by ImglySettings.Setting(_quickOptionsListSource, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * A Id Identifiable list of FontItem wit ids tha can be selected inside the text tool
     *
     * @see FontItem
     */
    public val fontList: DataSourceIdItemList<FontItem> by ImglySettings.Setting(_fontListSource, DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * The items are replaced inside the existing list instead of replacing the list object, so the
     * listener attached above stays in place and the previews are refreshed.
     */
    fun setFontList(fontList: DataSourceIdItemList<FontItem>) {
        this.fontList.setAll(fontList)
    }

    /**
     * The setter is private so callers cannot swap out this list; its content is derived from
     * fontList by the listener.
     */
    public var fontPreviewList: DataSourceIdItemList<FontPreviewItem> by ImglySettings.Setting(DataSourceIdItemList<FontPreviewItem>(), DataSourceIdItemList::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)
        private set

    /**
     * A List with colors that can be selected as text color inside the text tool
     *
     * @see ColorItem
     */
    public var textColorList: DataSourceArrayList<ColorItem> by ImglySettings.Setting(_textColorListSource, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * A List with colors that can be selected as text background color inside the text tool
     *
     * @see ColorItem
     */
    public var textBackgroundColorList: DataSourceArrayList<ColorItem> by ImglySettings.Setting(_textBackgroundColorListSource, DataSourceArrayList::class.java, RevertStrategy.PRIMITIVE, true, emptyArray<String>(), null, null, null, null, null)

    /**
     * This is the color that is applied to a text item when a new text is added
     *
     * @return Integer value of the default Color
     */
    fun getDefaultTextColor(): Int {
        // A null raw value falls back to the first non-pipette entry of textColorList; the result
        // is written back, so later edits to the list no longer change the default.
        return defaultTextColorRaw ?: run {
            // An empty list cannot supply a fallback, so this fails early with a message naming
            // both ways out.
            if (textColorList.size <= 0) {
                throw RuntimeException("The UiConfigText.textColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextColor(int color)")
            }
            // The pipette entry picks a color from the image and has no fixed color, so it is
            // skipped. The list needs at least one entry that is not a pipette, or this lookup
            // throws. With the default list this resolves to the white entry.
            val firstValidItem = textColorList.find { item -> item !is PipetteColorItem }!!
            // The resolved color is cached in defaultTextColorRaw, so repeated calls return the
            // same value without searching again.
            firstValidItem.getColor().getArgbColor().also { defaultTextColorRaw = it }
        }
    }

    /**
     * This is the color that is applied to a text background when a new text is added
     *
     * @return Integer value of the default Color
     */
    fun getDefaultTextBackgroundColor(): Int {
        // This follows the same fallback and caching rule as getDefaultTextColor, but uses
        // textBackgroundColorList.
        return defaultTextBackgroundColorRaw ?: run {
            if (textBackgroundColorList.size <= 0) {
                throw RuntimeException("The UiConfigText.textBackgroundColorList is empty, please provide at minimum one item or set UiConfigText.setDefaultTextBackgroundColor(int color)")
            }
            // The pipette is skipped here too. With the default list the first valid entry is the
            // transparent one, so new texts start without a visible background.
            val firstValidItem = textBackgroundColorList.find { item -> item !is PipetteColorItem }!!
            // The resolved color is stored back in defaultTextBackgroundColor, so later calls skip
            // the lookup.
            firstValidItem.getColor().getArgbColor().also { defaultTextBackgroundColorRaw = it }
        }
    }

    /**
     * Use this if you like to have a constructor to set default options on object creation
     */
    constructor() : this(null)

    /**
     * A null parcel creates a fresh instance with the declared defaults; the no-arg constructor
     * relies on this.
     */
    constructor(parcel: Parcel?) : super(parcel)

    // Adds a preview entry for every FontItem of the given data to the target list
    private fun copyFontItems(data: List<*>, target: DataSourceIdItemList<FontPreviewItem>) {
        for (item in data) {
            if (item is FontItem) {
                target.add(FontPreviewItem(item.itemIdentifier, item.getName()))
            }
        }
    }

    /**
     * Declared final so subclasses keep the copy behavior of the base settings.
     */
    final override fun clone(): Any {
        return super.clone()
    }

    /**
     * The option with mode 13 is removed unless the backend runs in VESDK mode. In the default
     * options that is the first TextOptionItem.
     */
    final override fun onInit() {
        super.onInit()
        if (getConfigMode() != ConfigMode.VESDK) {
            // This is done on attach rather than at construction because backendMode is read from
            // the attached state.
            optionList.removeAll(ToFrontFilter.instance)
        }
    }

    /**
     * This settings object never writes license data.
     */
    fun haveToWriteLicense() = false

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigText> = object : Parcelable.Creator<UiConfigText> {

            // This restores the state written to the parcel through the parcel constructor.
            override fun createFromParcel(source: Parcel): UiConfigText {
                return UiConfigText(source)
            }

            override fun newArray(size: Int): Array<UiConfigText?> {
                return arrayOfNulls(size)
            }
        }
    }
}
