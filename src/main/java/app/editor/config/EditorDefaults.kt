/*
 * Registers the editor's main menu panel and its title label in the shared UiState configuration,
 * and fills an editor state's settings with default asset lists. The init block runs once, on
 * first use of the object, which includes the first call to applyDefaults. applyDefaults reads
 * each UI config model from the given StateOwner and sets its filters, fonts, frames, overlays,
 * audio categories or stickers. Each step has its own try block, so one failing step does not stop
 * the steps after it.
 */
package app.editor.config

import com.simplemobiletools.gallery.prp.R

import defaults.DefaultConfigs

import editor.panel.PanelConfig
import editor.panel.ToolLabelConfig

import ly.img.android.pesdk.assets.frame.basic.FramePackBasic
import ly.img.android.pesdk.soundstripe.panels.items.SoundstripeAudioCategoryItem
import ly.img.android.pesdk.ui.model.state.UiConfigAudio
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigFrame
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem

import state.StateOwner

import app.itemlist.DataSourceIdItemList

object EditorDefaults {
    /**
     * A Kotlin object's init runs only once, so repeated applyDefaults calls do not add duplicate
     * panel or label entries.
     */
    init {
        // The same id ties the panel config to its label config.
        val mainMenuId = "imgly_tool_mainmenu"

        UiState.secondaryConfig.add(
            PanelConfig(
                MenuToolPanel::class.java,
                mainMenuId
            )
        )
        UiState.primaryConfig.add(
            ToolLabelConfig(
                mainMenuId,
                R.string.pesdk_editor_title_name
            )
        )
    }

    // Each asset module is optional; a module whose classes are missing from the build is skipped.
    fun applyDefaults(stateHandler: StateOwner) {
        try {
            stateHandler.getSettingsModel(UiConfigFilter::class.java).setFilters(DefaultConfigs.getFilterList())
        } catch (e: NoClassDefFoundError) {
        }

        try {
            stateHandler.getSettingsModel(UiConfigText::class.java).setFontList(DefaultConfigs.getFontList())
        } catch (e: NoClassDefFoundError) {
        }

        try {
            stateHandler.getSettingsModel(UiConfigFrame::class.java).apply {
                setFrameList(FramePackBasic.getFramePack())
            }
        } catch (e: NoClassDefFoundError) {
        }

        try {
            stateHandler.getSettingsModel(UiConfigOverlay::class.java).setOverlays(DefaultConfigs.getOverlayList())
        } catch (e: NoClassDefFoundError) {
        }

        try {
            stateHandler.getSettingsModel(UiConfigAudio::class.java).apply {
                // The audio tool gets a single category item as its whole track list.
                setAudioTrackLists(arrayOf<AbstractIdItem>(SoundstripeAudioCategoryItem()))
            }
        } catch (e: NoClassDefFoundError) {
        }

        try {
            stateHandler.getSettingsModel(UiConfigSticker::class.java).apply {
                // The inner tries let the sticker list hold whichever items load; if neither
                // loads, an empty list is still set.
                val newStickerLists = DataSourceIdItemList<AbstractIdItem>().apply {
                    try {
                        add(DefaultConfigs.getStickerOptionsItem())
                    } catch (e: NoClassDefFoundError) {
                    }
                    try {
                        add(DefaultConfigs.getStickerColorItem())
                    } catch (e: NoClassDefFoundError) {
                    }
                }
                setStickerLists(newStickerLists)
            }
        } catch (e: NoClassDefFoundError) {
        }
    }
}
