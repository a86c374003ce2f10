package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import android.graphics.Paint
import android.os.Looper
import app.asset.model.FontAsset
import config.TextStickerConfig
import editor.panel.PanelConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.startEditor
import ly.img.android.pesdk.ui.activity.acceptButton
import ly.img.android.pesdk.ui.activity.testPhoto
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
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
import org.robolectric.Shadows.shadowOf
import testing.tap
import state.StateHolder
import org.robolectric.shadows.ShadowLooper
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TextOptionToolPanelTest {
    /**
     * Each test class gets a fresh application from Robolectric, so state from one test never
     * reaches the next.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A bare editor context with its own StateHandler, used only by the second test. The first
     * test starts a real activity and shadows this name locally.
     */
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    /**
     * Runs main-looper tasks due within the next 200 ms of simulated time, so panel switches
     * posted by taps land before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun theOptionsChangeTheTextLayerBringItToFrontAndDeleteIt() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        idle()
        val handler = editor.stateHandler
        val config = handler[UiConfigText::class.java]
        // The font is looked up by the first font-list entry's identifier, so the test always uses
        // a font the text config offers.
        val font = handler[AssetConfig::class.java].getAsset(FontAsset::class.java, config.fontList.first().itemIdentifier) as FontAsset
        val layers = handler[LayerListSettings::class.java]
        // Two text layers, "Hi" added first and so below "Other", give "bring to front" something
        // to move the selected layer above.
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, font, 0, 0))
        layers.addLayer(text)
        layers.addLayer(TextLayerSettings(TextStickerConfig("Other", Paint.Align.LEFT, font, 0, 0)))
        // The options panel acts on the selected layer, so "Hi" is the one every option below
        // changes.
        layers.setSelectedLayer(text)
        // The text tools are licensed: the main menu lists none, so the test opens the options panel in the editor.
        editor.menuState.openTool("imgly_tool_text_options")
        idle()
        val options = editor.menuState.currentPanel as TextOptionToolPanel
        // An option that opens its own panel over the options: a choice made there, then accepted.
        fun choose(mode: Int, pick: (AbstractToolPanel?) -> Unit) {
            // Opens the option's own panel, lets pick act on it, then accepts. The options panel
            // must be on top again, so each accept closes only one level.
            options.onItemClick(TextOptionItem(mode))
            idle()
            pick(editor.menuState.currentPanel)
            editor.acceptButton.tap()
            idle()
            assertSame(options, editor.menuState.currentPanel)
        }

        // "Edit text" opens the text tool on the selected layer: accepting changes that layer, adding none.
        choose(1) { (it as TextToolPanel).textInputField!!.setText("Edited") }
        assertEquals("Edited", text.stickerConfig.text)
        // Still two text layers: editing went into the selected layer instead of adding a new one.
        assertEquals(2, layers.layerSettingsList.filterIsInstance<TextLayerSettings>().size)
        assertSame(text, layers.selectedLayer)
        choose(2) { (it as TextFontOptionToolPanel).onItemClick(config.fontList.last()) }
        assertEquals(config.fontList.last().itemIdentifier, text.stickerConfig.fontAsset!!.id)
        val colour = config.textColorList.last()
        choose(3) { (it as ColorOptionTextForegroundToolPanel).onItemClick(colour) }
        assertEquals(colour.color.getArgbColor(), text.stickerConfig.color)
        val backgroundColour = config.textBackgroundColorList.last()
        choose(4) { (it as ColorOptionTextBackgroundToolPanel).onItemClick(backgroundColour) }
        assertEquals(backgroundColour.color.getArgbColor(), text.stickerConfig.backgroundColor)
        // Modes 5 and 8 open no panel: their effect is asserted straight away, without idling.
        options.onItemClick(TextOptionItem(5))
        assertEquals(Paint.Align.CENTER, text.stickerConfig.align)
        options.onItemClick(TextOptionItem(8))
        // The list's last entry is the front-most layer.
        assertSame(text, layers.layerSettingsList.last())
        // Mode 9 takes effect only once the accept button is tapped. After that the menu is back
        // at the main menu and the layer has left the list.
        options.onItemClick(TextOptionItem(9))
        editor.acceptButton.tap()
        idle()
        assertEquals("imgly_tool_mainmenu", editor.menuState.currentToolId)
        assertFalse(layers.layerSettingsList.contains(text))
    }

    @Test
    fun layerChangesRefreshTheOpenOptionPanel() {
        // Registering the panel configs lets openTool create these panels without an activity.
        UiState.setSecondaryConfig(PanelConfig(TextOptionToolPanel::class.java, "imgly_tool_text_options"))
        UiState.setSecondaryConfig(PanelConfig(TextFontOptionToolPanel::class.java, "imgly_tool_text_font"))
        val handler = editor.stateHandler
        // The font is added to the asset config so the layers' font resolves through the handler.
        val font = FontAsset("first", "fonts/imgly_font_archivo_black.ttf")
        handler[AssetConfig::class.java].addAssets(font)
        val layers = handler[LayerListSettings::class.java]
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, font, 0, 0))
        layers.addLayer(text)
        layers.addLayer(TextLayerSettings(TextStickerConfig("Other", Paint.Align.LEFT, font, 0, 0)))
        layers.setSelectedLayer(text)
        val menu = handler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_text_options")
        // Binding a ToolContainer gives the open panel its views, which the assertions below read.
        val container = ToolContainer(editor, null)
        container.bindMenu(menu)
        // The panel's show animation ends before the user touches it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val options = menu.currentPanel as TextOptionToolPanel
        val config = handler[UiConfigText::class.java]
        // The quick option with mode 8, the same mode the first test clicks to bring a layer to
        // the front.
        val bringToFront = config.quickOptionsList.first { it is ActivatableOptionItem && it.mode == 8 } as ActivatableOptionItem

        // A colour set on the layer shows in the colour option.
        text.stickerConfig.color = 0x123456
        // Assigning the colour alone notifies no one. The CONFIG event makes the panel refresh its
        // options.
        text.dispatchEvent("TextLayerSettings.CONFIG", false)
        // The colour option's colorIndex carries the layer's colour value itself, here 0x123456.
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
        // Rebinding after the switch shows the font panel in the container. Only 30 ms pass before
        // the check.
        container.bindMenu(menu)
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)
        assertEquals(View.INVISIBLE, options.quickOptionListView.visibility)
    }
}
