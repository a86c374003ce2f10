package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOptionItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class StickerOptionToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK)); override fun getStateHandler() = handler
    }

    @Test
    fun optionsColourFlipFadeRaiseAndDeleteTheSelectedSticker() {
        // The sticker tool is licensed: the test opens the options panel directly.
        UiState.setSecondaryConfig(PanelConfig(StickerOptionToolPanel::class.java, "imgly_tool_sticker_options"))
        UiState.setSecondaryConfig(PanelConfig(ColorOptionStickerInkToolPanel::class.java, "imgly_tool_sticker_ink_color"))
        val layers = editor.stateHandler.getState(LayerListSettings::class.java)
        val config = editor.stateHandler.getState(UiConfigSticker::class.java)
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        val other = ImageStickerLayerSettings(ImageStickerAsset("b", R.drawable.imgly_icon_wait, 3))
        layers.addLayer(sticker)
        layers.addLayer(other)
        layers.setSelectedLayer(sticker)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_sticker_options")
        val container = ToolContainer(editor, null)
        container.bindMenu(menu)
        val panel = menu.currentPanel as StickerOptionToolPanel

        // An ink sticker offers the ink colour, not the tint.
        assertTrue(panel.optionList.any { it.mode == 2 })
        assertFalse(panel.optionList.any { it.mode == 1 })
        panel.onItemClick(config.optionList.first { it.mode == 2 })
        container.bindMenu(menu)
        val red = config.stickerColorList.first { it !is PipetteColorItem && it.color.getArgbColor() == 0xFFE75050.toInt() }
        (menu.currentPanel as ColorOptionStickerInkToolPanel).onItemClick(red)
        assertEquals(0xFFE75050.toInt(), sticker.solidColorValue)
        menu.closeToolPanel(false)

        panel.onItemClick(config.quickOptionList.first { it.mode == 3 })
        assertTrue(sticker.horizontalMirrored)
        panel.onItemClick(config.optionList.first { it.mode == 13 })
        panel.onProgressChanged(panel.seekBar, 0.5f)
        assertEquals(0.5f, sticker.opacityValue)
        panel.onItemClick(config.quickOptionList.first { it.mode == 6 })
        assertTrue(layers.isTopLayer(sticker))
        panel.onItemClick(config.quickOptionList.first { it.mode == 7 })
        assertFalse(layers.layerSettingsList.contains(sticker))
    }

    @Test
    fun stickerChangesRefreshTheOpenOptionPanel() {
        UiState.setSecondaryConfig(PanelConfig(StickerOptionToolPanel::class.java, "imgly_tool_sticker_options"))
        val layers = editor.stateHandler.getState(LayerListSettings::class.java)
        val config = editor.stateHandler.getState(UiConfigSticker::class.java)
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        layers.addLayer(sticker)
        layers.addLayer(ImageStickerLayerSettings(ImageStickerAsset("b", R.drawable.imgly_icon_wait, 3)))
        layers.setSelectedLayer(sticker)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_sticker_options")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as StickerOptionToolPanel
        val bringToFront = config.quickOptionList.first { it.mode == 6 } as ActivatableOptionItem

        sticker.setSolidColor(0xFF00FF00.toInt())
        assertEquals(0xFF00FF00.toInt(), (panel.optionList.first { it.mode == 2 } as StickerColorOptionItem).colorIndex)
        assertTrue(bringToFront.enabled)
        layers.bringToFront(sticker)
        assertFalse(bringToFront.enabled)
    }
}
