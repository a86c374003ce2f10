/*
 * Holds the editor's main menu configuration as settings: the initial tool, the tool list, single
 * tool use, close confirmation flags and the quick options row. Each var reads and writes through
 * a Setting delegate, and the Parcel constructor hands its source to ImglySettings. During onInit,
 * quick options are pruned outside VESDK mode, an empty tool list is filled from licensed features
 * whose panel classes load, and single tool mode is then published to UiStateMenu. A tool list set
 * before onInit is kept as is and alone decides single tool mode.
 */
package ly.img.android.pesdk.ui.model.state

import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import com.simplemobiletools.gallery.prp.R

import app.itemlist.DataSourceIdItemList
import license.ConfigMode
import license.Feature
import reflection.ClassLoading

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.AudioOverlayOptionsToolPanel
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.FilterToolPanel
import ly.img.android.pesdk.ui.panels.FocusToolPanel
import ly.img.android.pesdk.ui.panels.FrameOptionToolPanel
import ly.img.android.pesdk.ui.panels.OverlayToolPanel
import ly.img.android.pesdk.ui.panels.StickerToolPanel
import ly.img.android.pesdk.ui.panels.TextDesignToolPanel
import ly.img.android.pesdk.ui.panels.TextToolPanel
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.DisabledOptionItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.panels.item.SpaceItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.utils.DataSourceArrayList

open class UiConfigMainMenu : ImglySettings {
    /**
     * Nullable String setting with a null default. onInit never clears it; in single tool mode a
     * non-null value only produces a logged warning.
     */
    val initialToolValueSetting = Setting(
        null as String?,
        String::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    var initialToolValue: String? by initialToolValueSetting

    /**
     * Starts empty. onInit fills it only while it is still empty, so a list assigned earlier fully
     * replaces the feature-based defaults. The raw DataSourceIdItemList class is passed because a
     * generic class has no class literal per type argument.
     */
    val toolListSetting = Setting(
        DataSourceIdItemList<ToolItem>(),
        DataSourceIdItemList::class.java,
        RevertStrategy.NONE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * onInit appends to this same list in place through add rather than assigning a new one.
     */
    var toolList: DataSourceIdItemList<ToolItem> by toolListSetting

    /**
     * javaObjectType gives java.lang.Boolean, the boxed type, rather than the primitive boolean
     * class.
     */
    val singleToolUseSetting = Setting(
        true,
        Boolean::class.javaObjectType,
        RevertStrategy.NONE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Only one of three conditions for isSingleToolMode; true on its own does not turn single tool
     * mode on.
     */
    var singleToolUse: Boolean by singleToolUseSetting

    /** Whether closing the editor with changes asks first (MenuStateListener kind 6). */
    var showCloseConfirmation: Boolean by Setting(
        true, Boolean::class.javaObjectType, RevertStrategy.NONE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * True if [singleToolUse] is enabled and the tool list holds exactly one tool
     * that can be used on its own.
     */
    val isSingleToolMode: Boolean
        get() {
            // The && order guards first(): an empty list fails the size check before first() could
            // throw NoSuchElementException. Example: singleToolUse true with toolList [transform]
            // gives true, while [sticker_selection] gives false because that id is not in
            // singleToolNames.
            return singleToolUse && toolList.size == 1 && singleToolNames.contains(toolList.first().itemIdentifier)
        }

    // Tools that may be opened directly in single tool mode
    val singleToolNames = setOf(
        "imgly_tool_composition",
        "imgly_tool_trim",
        "imgly_tool_transform",
        "imgly_tool_filter",
        "imgly_tool_adjustment",
        "imgly_tool_focus",
        "imgly_tool_overlay",
        "imgly_tool_brush"
    )

    /**
     * Boolean setting that defaults to true, declared with the same argument pattern as the
     * settings above.
     */
    val showConfirmCloseDialogSetting = Setting(
        true,
        Boolean::class.javaObjectType,
        RevertStrategy.NONE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    var showConfirmCloseDialog: Boolean by showConfirmCloseDialogSetting

    /**
     * Built per instance during construction by initDefaultQuickOptionsList. This is the only
     * setting here that uses RevertStrategy.PRIMITIVE; the others use NONE.
     */
    val quickOptionsListSetting = Setting(
        initDefaultQuickOptionsList(),
        DataSourceArrayList::class.java,
        RevertStrategy.PRIMITIVE,
        true,
        arrayOf(),
        null,
        null,
        null,
        null,
        null
    )

    var quickOptionsList: DataSourceArrayList<OptionItem2> by quickOptionsListSetting

    /**
     * Passes three groups to SpaceItem.LayoutHelper.layoutRows, which writes them into a fresh
     * empty list: background removal with mute/unmute, then play/pause, then disabled undo and
     * redo. Where spacers fall between the groups is up to layoutRows.
     */
    private fun initDefaultQuickOptionsList():
            DataSourceArrayList<OptionItem2> = DataSourceArrayList<OptionItem2>(0).also {
        SpaceItem.LayoutHelper.layoutRows(
            it,
            listOf(
                listOf(
                    ActivatableOptionItem(
                        4,
                        R.string.pesdk_common_remove_bg,
                        ImageSource.create(R.drawable.imgly_icon_bgremoval)
                    ),
                    ActivatableOptionItem(
                        3,
                        R.string.pesdk_editor_title_name,
                        ImageSource.create(R.drawable.imgly_icon_mute_unmute)
                    )
                ),
                listOf(
                    ActivatableOptionItem(
                        2,
                        R.string.pesdk_editor_title_name,
                        ImageSource.create(R.drawable.imgly_icon_play_pause_option)
                    )
                ),
                listOf(
                    DisabledOptionItem(
                        0,
                        R.drawable.imgly_icon_undo
                    ),
                    DisabledOptionItem(
                        1,
                        R.drawable.imgly_icon_redo
                    )
                )
            )
        )
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any = super.clone()

    /**
     * Final and fixed at false, so no subclass can make this configuration report itself as
     * revertible.
     */
    final override fun isRevertible() = false

    /**
     * Order matters: quick options are pruned first, then the tool list is filled, and
     * isSingleToolMode is evaluated last so that it sees the final list.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    final override fun onInit() {
        super.onInit()

        // Outside VESDK mode, items whose mode is 3 or 2 are swapped in place for a SpaceItem. The
        // list length and the positions of the other items stay the same. In VESDK mode the list
        // is left untouched.
        if (getConfigMode() != ConfigMode.VESDK) {
            for (index in 0 until quickOptionsList.size) {
                val item = quickOptionsList[index]
                if (item.mode == 3 || item.mode == 2) {
                    quickOptionsList[index] = SpaceItem()
                }
            }
        }

        // Each tool is only added if its panel class can be loaded
        if (toolList.size == 0) {
            // In VESDK mode the video tools are added before the shared tools, so composition or
            // trim and then audio head the list.
            if (getConfigMode() == ConfigMode.VESDK) {
                // Cleared when the COMPOSITION feature is missing or its panel class fails to
                // load. The trim check below reads this flag.
                var isVideoCompositionSupported = true
                if (hasFeature(Feature.COMPOSITION)) {
                    try {
                        // If ensureLoaded raises NoClassDefFoundError, the add is skipped and the
                        // error is swallowed, so the remaining tools are still checked. Every tool
                        // block below follows this pattern.
                        ClassLoading.ensureLoaded(VideoCompositionToolPanel::class)
                        toolList.add(
                            ToolItem(
                                R.string.vesdk_video_composition_title_name,
                                "imgly_tool_composition",
                                ImageSource.create(R.drawable.imgly_icon_tool_video_composition)
                            )
                        )
                    } catch (ignored: NoClassDefFoundError) {
                        isVideoCompositionSupported = false
                    }
                } else {
                    isVideoCompositionSupported = false
                }

                // The trim tool is only offered when the composition tool is not available
                if (hasFeature(Feature.TRIM) && !isVideoCompositionSupported) {
                    // Example: with COMPOSITION licensed and its panel loadable, only composition
                    // is added. Without the COMPOSITION feature, a licensed TRIM adds trim
                    // instead.
                    try {
                        ClassLoading.ensureLoaded(VideoTrimToolPanel::class)
                        toolList.add(
                            ToolItem(
                                R.string.vesdk_video_trim_title_name,
                                "imgly_tool_trim",
                                ImageSource.create(R.drawable.imgly_icon_tool_trim)
                            )
                        )
                    } catch (ignored: NoClassDefFoundError) {

                    }
                }

                // The audio tool is checked independently of composition and trim. Its title
                // string comes from the audio_composition module's R class.
                if (hasFeature(Feature.AUDIO)) {
                    try {
                        ClassLoading.ensureLoaded(AudioOverlayOptionsToolPanel::class)
                        toolList.add(
                            ToolItem(
                                ly.img.android.pesdk.ui.audio_composition.R.string.vesdk_audio_composition_title_name,
                                "imgly_tool_audio_overlay_options",
                                ImageSource.create(R.drawable.imgly_icon_tool_audio)
                            )
                        )
                    } catch (ignored: NoClassDefFoundError) {

                    }
                }
            }

            // Shared tools are checked in every config mode in a fixed order: transform, filter,
            // adjustments, focus, sticker, text, text design, overlay, frame, brush. The list
            // order follows this sequence.
            if (hasFeature(Feature.TRANSFORM)) {
                try {
                    ClassLoading.ensureLoaded(TransformToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_transform_title_name,
                            "imgly_tool_transform",
                            ImageSource.create(R.drawable.imgly_icon_tool_transform)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            if (hasFeature(Feature.FILTER)) {
                try {
                    ClassLoading.ensureLoaded(FilterToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_filter_title_name,
                            "imgly_tool_filter",
                            ImageSource.create(R.drawable.imgly_icon_tool_filters)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            if (hasFeature(Feature.ADJUSTMENTS)) {
                try {
                    ClassLoading.ensureLoaded(AdjustmentToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_adjustments_title_name,
                            "imgly_tool_adjustment",
                            ImageSource.create(R.drawable.imgly_icon_tool_adjust)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            if (hasFeature(Feature.FOCUS)) {
                try {
                    ClassLoading.ensureLoaded(FocusToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_focus_title_name,
                            "imgly_tool_focus",
                            ImageSource.create(R.drawable.imgly_icon_tool_focus)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            // The id imgly_tool_sticker_selection is not in singleToolNames, so a sticker-only
            // list never enables single tool mode.
            if (hasFeature(Feature.STICKER)) {
                try {
                    ClassLoading.ensureLoaded(StickerToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_sticker_title_name,
                            "imgly_tool_sticker_selection",
                            ImageSource.create(R.drawable.imgly_icon_tool_sticker)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            if (hasFeature(Feature.TEXT)) {
                try {
                    ClassLoading.ensureLoaded(TextToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_text_title_name,
                            "imgly_tool_text",
                            ImageSource.create(R.drawable.imgly_icon_tool_text)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            // The title comes from the text_design module's R class. This id is also absent from
            // singleToolNames.
            if (hasFeature(Feature.TEXT_DESIGN)) {
                try {
                    ClassLoading.ensureLoaded(TextDesignToolPanel::class)
                    toolList.add(
                        ToolItem(
                            ly.img.android.pesdk.ui.text_design.R.string.pesdk_textDesign_title_name,
                            "imgly_tool_text_design",
                            ImageSource.create(R.drawable.imgly_icon_tool_text_design)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            if (hasFeature(Feature.OVERLAY)) {
                try {
                    ClassLoading.ensureLoaded(OverlayToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_overlay_title_name,
                            "imgly_tool_overlay",
                            ImageSource.create(R.drawable.imgly_icon_tool_overlay)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            // The title comes from the frame module's R class. A frame-only list does not qualify
            // for single tool mode.
            if (hasFeature(Feature.FRAME)) {
                try {
                    ClassLoading.ensureLoaded(FrameOptionToolPanel::class)
                    toolList.add(
                        ToolItem(
                            ly.img.android.pesdk.ui.frame.R.string.pesdk_frame_title_name,
                            "imgly_tool_frame",
                            ImageSource.create(R.drawable.imgly_icon_tool_frame)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }

            // Brush is added last, so in a full list it sits at the end.
            if (hasFeature(Feature.BRUSH)) {
                try {
                    ClassLoading.ensureLoaded(BrushToolPanel::class)
                    toolList.add(
                        ToolItem(
                            R.string.pesdk_brush_title_name,
                            "imgly_tool_brush",
                            ImageSource.create(R.drawable.imgly_icon_tool_brush)
                        )
                    )
                } catch (ignored: NoClassDefFoundError) {
                }
            }
        }

        // Writes the sole tool's id to the shared UiStateMenu, or null when single tool mode is
        // off, overwriting any id stored there before.
        getStateModel(UiStateMenu::class).singleToolId = if (isSingleToolMode) toolList.first().itemIdentifier else null

        // initialToolValue is left unchanged here; the only effect is a warning logged under the
        // tag IMG.LY.
        if (isSingleToolMode && initialToolValue != null) {
            Log.w("IMG.LY", "Initial tool is ignored while in single tool mode")
        }
    }


    /**
     * The source may be null; the no-argument constructor below passes null through this one.
     */
    constructor(source: Parcel?) : super(source)

    constructor() : this(null)

    /**
     * TRANSFORM_TOOL_ID equals the identifier given to the transform ToolItem in onInit and the
     * one listed in singleToolNames.
     */
    companion object {
        // Constants
        const val TRANSFORM_TOOL_ID = "imgly_tool_transform"

        // @JvmField exposes CREATOR as a plain static field, which is the name Android's
        // Parcelable mechanism looks up to rebuild instances.
        @JvmField
        val CREATOR: Parcelable.Creator<UiConfigMainMenu> = object : Parcelable.Creator<UiConfigMainMenu> {
            // Rebuilds an instance through the Parcel constructor, which forwards the source to
            // ImglySettings.
            override fun createFromParcel(source: Parcel): UiConfigMainMenu = UiConfigMainMenu(source)

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<UiConfigMainMenu?> = arrayOfNulls(size)
        }
    }
}
