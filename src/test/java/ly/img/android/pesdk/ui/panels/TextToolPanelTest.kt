package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import app.asset.model.FontAsset
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class TextToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun typingATextAndAcceptingAddsATextLayerWithThatText() {
        // The text tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(TextToolPanel::class.java, "imgly_tool_text"))
        val handler = editor.stateHandler
        handler[AssetConfig::class.java].addAssets(FontAsset("font", "fonts/imgly_font_archivo_black.ttf"))
        handler[UiConfigText::class.java].defaultFontIdValue = "font"
        val menu = handler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_text")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as TextToolPanel

        panel.textInputField!!.setText("  Hello\nworld ")
        // Accepted as the menu leaves a tool (here the only, root tool): detached, keeping its changes.
        panel.detach(false)

        val layer = handler[LayerListSettings::class.java].layerSettingsList.filterIsInstance<TextLayerSettings>().single()
        assertEquals("Hello\nworld", layer.stickerConfig.text)
        assertEquals("font", layer.stickerConfig.fontAsset!!.id)
    }
}
