package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigFocus
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.FocusItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class FocusToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun eachFocusModeSetsTheModeAndTheSliderItsIntensity() {
        // The focus tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(FocusToolPanel::class.java, "imgly_tool_focus"))
        val settings = editor.stateHandler.getState(FocusSettings::class.java)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_focus")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as FocusToolPanel
        val slider = panel.toolView.findViewById<SeekSlider>(R.id.seekBar)!!
        // Clicks go through the list adapter's listener, as a tap would.
        val click = (panel.optionList!!.adapter as ItemAdapter).itemClickListener!!

        // Listed in the same order as the configured focus items, so expected[i] belongs to
        // items[i].
        val expected = listOf(
            FocusSettings.FocusType.NO_FOCUS, FocusSettings.FocusType.RADIAL, FocusSettings.FocusType.MIRRORED,
            FocusSettings.FocusType.LINEAR, FocusSettings.FocusType.GAUSSIAN
        )
        val items = editor.stateHandler.getState(UiConfigFocus::class.java).optionList.map { it as FocusItem }
        // Walks the items from last to first, so the loop ends on NO_FOCUS, and the slider below
        // is tested with that type chosen.
        for (i in items.indices.reversed()) {
            click.onItemClick(items[i])
            assertEquals(expected[i], settings.focusType)
        }
        panel.onProgressChanged(slider, 0.8f)
        // The slider value is stored as the intensity unchanged.
        assertEquals(0.8f, settings.intensity)
    }
}
