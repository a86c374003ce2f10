package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import android.os.Looper
import app.asset.blend.BlendMode
import app.asset.model.OverlayAsset
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class OverlayToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun choosingAnOverlayAndABlendModeSetsThemAndTheSliderItsIntensity() {
        // The overlay tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(OverlayToolPanel::class.java, "imgly_tool_overlay"))
        // The asset carries a default blend mode, MULTIPLY, and intensity 0.7; choosing it applies
        // both.
        val paper = OverlayAsset("imgly_overlay_test", ImageSource.create(R.drawable.imgly_list_item_background), BlendMode.MULTIPLY, 0.7f)
        editor.stateHandler.getState(AssetConfig::class.java).addAssets(paper)
        // The item id must match the asset id above.
        val item = OverlayItem(R.string.pesdk_overlay_button_blendModeNormal, "imgly_overlay_test", null)
        val config = editor.stateHandler.getState(UiConfigOverlay::class.java)
        config.overlays.add(item)
        val settings = editor.stateHandler.getState(OverlaySettings::class.java)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_overlay")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as OverlayToolPanel
        val slider = panel.toolView.findViewById<SeekSlider>(R.id.seekBar)!!

        (panel.optionList!!.adapter as ItemAdapter).itemClickListener!!.onItemClick(item)
        // Choosing the overlay sets the asset itself, not a copy, and takes its mode and
        // intensity.
        assertSame(paper, settings.overlayAsset)
        assertEquals(BlendMode.MULTIPLY, settings.blendMode)
        assertEquals(0.7f, settings.overlayIntensity)
        // The blend-mode bar has its own adapter; SCREEN replaces the asset's MULTIPLY.
        panel.modesAdapter!!.itemClickListener!!.onItemClick(config.blendModes.first { it.blendMode == BlendMode.SCREEN })
        assertEquals(BlendMode.SCREEN, settings.blendMode)
        panel.onProgressChanged(slider, 0.35f)
        // The slider replaces the asset's 0.7.
        assertEquals(0.35f, settings.overlayIntensity)
        // The mode bar's delayed auto-hide runs now, while this test's app is up, not in the next test's set-up
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
    }
}
