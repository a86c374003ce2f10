package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import android.os.Looper
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.startEditor
import ly.img.android.pesdk.ui.activity.acceptButton
import ly.img.android.pesdk.ui.activity.testPhoto
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem
import ly.img.android.pesdk.ui.panels.item.StickerColorOptionItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tap
import state.SettingsList
import state.StateHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StickerOptionToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        // Only the second test uses this handler; the first starts a full editor of its own.
        private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK)); override fun getStateHandler() = handler
    }

    /**
     * Runs main-looper work queued within 200 ms, such as posted panel switches.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun optionsColourFlipFadeRaiseAndDeleteTheSelectedSticker() {
        // This local editor, a full activity with a test photo, hides the field, so the accept
        // button and menu state are real.
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        idle()
        val layers = editor.stateHandler[LayerListSettings::class.java]
        val config = editor.stateHandler[UiConfigSticker::class.java]
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        layers.addLayer(sticker)
        // A second sticker is added above the first, so the first starts below the top and
        // bring-to-front has work to do.
        layers.addLayer(ImageStickerLayerSettings(ImageStickerAsset("b", R.drawable.imgly_icon_wait, 3)))
        // The option panel acts on the selected layer.
        layers.setSelectedLayer(sticker)
        // The sticker tools are licensed: the main menu lists none, so the test opens the options panel in the editor.
        editor.menuState.openTool("imgly_tool_sticker_options")
        idle()
        val panel = editor.menuState.currentPanel as StickerOptionToolPanel

        // An ink sticker offers the ink colour, not the tint; the colour panel opens over the options.
        assertTrue(panel.optionList.any { it.mode == 2 })
        assertFalse(panel.optionList.any { it.mode == 1 })
        panel.onItemClick(config.optionList.first { it.mode == 2 })
        idle()
        // Any fixed colour from the list will do; the pipette entry is skipped.
        val colour = config.stickerColorList.last { it !is PipetteColorItem }
        (editor.menuState.currentPanel as ColorOptionStickerInkToolPanel).onItemClick(colour)
        // Accepting closes the colour panel and returns to the options panel.
        editor.acceptButton.tap()
        idle()
        assertSame(panel, editor.menuState.currentPanel)
        // The sticker stores the colour as an ARGB int.
        assertEquals(colour.color.getArgbColor(), sticker.solidColorValue)

        // Quick option 3 mirrors horizontally, option 13 sets opacity, quick option 6 brings to
        // front and 7 deletes, as the assertions show.
        panel.onItemClick(config.quickOptionList.first { it.mode == 3 })
        assertTrue(sticker.horizontalMirrored)
        panel.onItemClick(config.optionList.first { it.mode == 13 })
        panel.onProgressChanged(panel.seekBar, 0.5f)
        assertEquals(0.5f, sticker.opacityValue)
        panel.onItemClick(config.quickOptionList.first { it.mode == 6 })
        assertTrue(layers.isTopLayer(sticker))
        panel.onItemClick(config.quickOptionList.first { it.mode == 7 })
        // After deleting, accept leads back to the main menu and the sticker is gone from the
        // layer list.
        editor.acceptButton.tap()
        idle()
        assertEquals("imgly_tool_mainmenu", editor.menuState.currentToolId)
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
        // colorIndex holds the colour value itself, not a list position.
        assertEquals(0xFF00FF00.toInt(), (panel.optionList.first { it.mode == 2 } as StickerColorOptionItem).colorIndex)
        assertTrue(bringToFront.enabled)
        layers.bringToFront(sticker)
        // Once the sticker is on top, bring-to-front turns off.
        assertFalse(bringToFront.enabled)
    }
}
