package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import android.graphics.Paint
import app.asset.model.FontAsset
import config.TextStickerConfig
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.TextColorOptionItem
import ly.img.android.pesdk.ui.panels.item.TextOptionItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import android.view.View
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TextOptionToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun theOptionsChangeTheTextLayerBringItToFrontAndDeleteIt() {
        // The text tools are licensed: the test opens their panels directly.
        UiState.setSecondaryConfig(PanelConfig(TextOptionToolPanel::class.java, "imgly_tool_text_options"))
        UiState.setSecondaryConfig(PanelConfig(TextFontOptionToolPanel::class.java, "imgly_tool_text_font"))
        UiState.setSecondaryConfig(PanelConfig(ColorOptionTextForegroundToolPanel::class.java, "imgly_tool_text_foreground_color"))
        UiState.setSecondaryConfig(PanelConfig(ColorOptionTextBackgroundToolPanel::class.java, "imgly_tool_text_background_color"))
        val handler = editor.stateHandler
        val first = FontAsset("first", "fonts/imgly_font_archivo_black.ttf")
        handler[AssetConfig::class.java].addAssets(first, FontAsset("second", "fonts/imgly_font_archivo_black.ttf"))
        val layers = handler[LayerListSettings::class.java]
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, first, 0, 0))
        layers.addLayer(text)
        layers.addLayer(TextLayerSettings(TextStickerConfig("Other", Paint.Align.LEFT, first, 0, 0)))
        layers.setSelectedLayer(text)
        val menu = handler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_text_options")
        val container = ToolContainer(editor, null)
        container.bindMenu(menu)
        val options = menu.currentPanel as TextOptionToolPanel

        options.onItemClick(TextOptionItem(2))
        container.bindMenu(menu)
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
        (menu.currentPanel as TextFontOptionToolPanel).onItemClick(FontItem("second", "Second"))
        assertEquals("second", text.stickerConfig.fontAsset!!.id)

        options.onItemClick(TextOptionItem(3))
        container.bindMenu(menu)
        val foreground = menu.currentPanel as ColorOptionTextForegroundToolPanel
        val colour = handler[UiConfigText::class.java].textColorList.last()
        foreground.onItemClick(colour)
        assertEquals(colour.color.getArgbColor(), text.stickerConfig.color)

        options.onItemClick(TextOptionItem(4))
        container.bindMenu(menu)
        val background = menu.currentPanel as ColorOptionTextBackgroundToolPanel
        val backgroundColour = handler[UiConfigText::class.java].textBackgroundColorList.last()
        background.onItemClick(backgroundColour)
        assertEquals(backgroundColour.color.getArgbColor(), text.stickerConfig.backgroundColor)

        options.onItemClick(TextOptionItem(5))
        assertEquals(Paint.Align.CENTER, text.stickerConfig.align)

        options.onItemClick(TextOptionItem(8))
        assertSame(text, layers.layerSettingsList.last())

        options.onItemClick(TextOptionItem(9))
        assertFalse(layers.layerSettingsList.contains(text))
    }

    @Test
    fun layerChangesRefreshTheOpenOptionPanel() {
        UiState.setSecondaryConfig(PanelConfig(TextOptionToolPanel::class.java, "imgly_tool_text_options"))
        UiState.setSecondaryConfig(PanelConfig(TextFontOptionToolPanel::class.java, "imgly_tool_text_font"))
        val handler = editor.stateHandler
        val font = FontAsset("first", "fonts/imgly_font_archivo_black.ttf")
        handler[AssetConfig::class.java].addAssets(font)
        val layers = handler[LayerListSettings::class.java]
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, font, 0, 0))
        layers.addLayer(text)
        layers.addLayer(TextLayerSettings(TextStickerConfig("Other", Paint.Align.LEFT, font, 0, 0)))
        layers.setSelectedLayer(text)
        val menu = handler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_text_options")
        val container = ToolContainer(editor, null)
        container.bindMenu(menu)
        // The panel's show animation ends before the user touches it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val options = menu.currentPanel as TextOptionToolPanel
        val config = handler[UiConfigText::class.java]
        val bringToFront = config.quickOptionsList.first { it is ActivatableOptionItem && it.mode == 8 } as ActivatableOptionItem

        // A colour set on the layer shows in the colour option.
        text.stickerConfig.color = 0x123456
        text.dispatchEvent("TextLayerSettings.CONFIG", false)
        assertEquals(0x123456, (config.optionList.first { it.mode == 3 } as TextColorOptionItem).colorIndex)
        // The layer list follows: on top, the layer can't be brought further to the front.
        assertTrue(bringToFront.enabled)
        layers.bringToFront(text)
        assertFalse(bringToFront.enabled)
        // Selecting the layer below it enables bringing to the front again.
        layers.setSelectedLayer(layers.layerSettingsList.first())
        assertTrue(bringToFront.enabled)
        // A panel opened over the options hides their quick options.
        options.onItemClick(TextOptionItem(2))
        container.bindMenu(menu)
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
        assertEquals(View.INVISIBLE, options.quickOptionListView.visibility)
    }
}
