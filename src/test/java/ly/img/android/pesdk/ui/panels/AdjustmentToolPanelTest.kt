package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigAdjustment
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import java.util.concurrent.TimeUnit
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class AdjustmentToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A plain context that also answers getStateHandler, so every panel built on it shares this
     * test's single state handler.
     */
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun eachSliderSetsItsAdjustmentAndResetClearsThem() {
        // The adjustment tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(AdjustmentToolPanel::class.java, "imgly_tool_adjustment"))
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        val settings = editor.stateHandler.getState(ColorAdjustmentSettings::class.java)
        val tools = editor.stateHandler.getState(UiConfigAdjustment::class.java).tools
        menu.openTool("imgly_tool_adjustment")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as AdjustmentToolPanel

        // Tools are found by mode, not list position; the assertions show mode 7 drives
        // brightness, 5 contrast, 3 gamma and 11 shadow.
        panel.onItemClick(tools.first { it.mode == 7 })
        panel.onProgressChanged(panel.seekSlider, 0.4f)
        // Ending the drag is what stores a history step; the later contrast, gamma and shadow
        // moves never end a drag.
        panel.onStopTrackingTouch(panel.seekSlider)
        assertEquals(0.4f, settings.brightness)
        // Contrast above 0 is stored at twice the slider value, gamma is centred on 1.
        panel.onItemClick(tools.first { it.mode == 5 })
        panel.onProgressChanged(panel.seekSlider, 0.3f)
        assertEquals(0.6f, settings.contrast)
        panel.onItemClick(tools.first { it.mode == 3 })
        panel.onProgressChanged(panel.seekSlider, -0.5f)
        // Gamma at -0.5 on the slider is stored as 0.75.
        assertEquals(0.75f, settings.gamma)
        panel.onItemClick(tools.first { it.mode == 11 })
        panel.onProgressChanged(panel.seekSlider, 0.25f)
        assertEquals(0.5f, settings.shadow)

        // Mode 14 puts all four back to neutral: 0, except gamma, which returns to 1.
        panel.onItemClick(tools.first { it.mode == 14 })
        assertEquals(0f, settings.brightness)
        assertEquals(0f, settings.contrast)
        assertEquals(1f, settings.gamma)
        assertEquals(0f, settings.shadow)
        // The undo quick option steps back to the last finished drag.
        panel.UndoRedoClickListener().onItemClick(editor.stateHandler.getState(UiConfigAdjustment::class.java).historyButtons[1])
        // Only the brightness drag was finished, so undo lands on brightness 0.4, not on the
        // unfinished later moves.
        assertEquals(0.4f, settings.brightness)
    }

    @Test
    fun undoAndRedoRefreshTheSliderAndTheHistoryButtons() {
        UiState.setSecondaryConfig(PanelConfig(AdjustmentToolPanel::class.java, "imgly_tool_adjustment"))
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        val config = editor.stateHandler.getState(UiConfigAdjustment::class.java)
        menu.openTool("imgly_tool_adjustment")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as AdjustmentToolPanel
        panel.onItemClick(config.tools.first { it.mode == 7 })
        // Runs main-looper work queued within 400 ms, so the switch to brightness settles before
        // the slider is set.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // The slider itself is set because the assertions below read its value back after undo and
        // redo.
        panel.seekSlider.value = 0.4f
        panel.onProgressChanged(panel.seekSlider, 0.4f)
        panel.onStopTrackingTouch(panel.seekSlider)
        // Undo is mode 0 and redo mode 1; the cast gives access to enabled.
        val (undo, redo) = listOf(0, 1).map { mode -> config.historyButtons.first { it.mode == mode } as ActivatableOptionItem }
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)

        panel.UndoRedoClickListener().onItemClick(undo)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        // Compared with a 0.01 tolerance, since the slider's value is a float.
        assertEquals(0f, panel.seekSlider.value, 0.01f)
        assertFalse(undo.enabled)
        assertTrue(redo.enabled)
        panel.UndoRedoClickListener().onItemClick(redo)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        assertEquals(0.4f, panel.seekSlider.value, 0.01f)
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)
    }
}
