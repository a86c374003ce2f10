package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class MenuToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun choosingAToolOpensItAndUndoRedoStepTheHistory() {
        // Both the main menu and the adjustment tool it opens need a panel config.
        UiState.setSecondaryConfig(PanelConfig(MenuToolPanel::class.java, "imgly_tool_mainmenu"))
        UiState.setSecondaryConfig(PanelConfig(AdjustmentToolPanel::class.java, "imgly_tool_adjustment"))
        val config = editor.stateHandler.getState(UiConfigMainMenu::class.java)
        // Without a licence the menu lists no tool: the test lists one itself.
        assertTrue(config.toolList.isEmpty())
        // The id must match the adjustment config's id, or choosing the item opens no panel.
        val tool = ToolItem(R.string.pesdk_adjustments_title_name, "imgly_tool_adjustment", ImageSource.create(R.drawable.imgly_icon_tool_adjust))
        config.toolList.add(tool)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        val container = ToolContainer(editor, null)
        menu.openTool("imgly_tool_mainmenu")
        container.bindMenu(menu)
        val panel = menu.currentPanel as MenuToolPanel

        panel.onItemClick(tool)
        assertEquals("imgly_tool_adjustment", menu.currentToolId)
        // Binds again so the container builds the newly opened tool's panel, which currentPanel
        // returns below.
        container.bindMenu(menu)
        val adjustments = editor.stateHandler.getState(ColorAdjustmentSettings::class.java)
        adjustments.brightness = 0.4f
        // Saves the change as the tool's step before the panel closes.
        menu.currentPanel!!.saveLocalState()
        menu.closeToolPanel(false)

        // Undo is mode 0 and redo mode 1 in the main menu's quick options.
        val undo = config.quickOptionsList.first { it.mode == 0 }
        val redo = config.quickOptionsList.first { it.mode == 1 }
        panel.MenuItemClickListener().onItemClick(undo)
        // Undo at the main level steps back past the whole tool visit, to brightness 0.
        assertEquals(0f, adjustments.brightness)
        panel.MenuItemClickListener().onItemClick(redo)
        assertEquals(0.4f, adjustments.brightness)
    }

    @Test
    fun historyChangesRefreshTheUndoAndRedoButtons() {
        UiState.setSecondaryConfig(PanelConfig(MenuToolPanel::class.java, "imgly_tool_mainmenu"))
        UiState.setSecondaryConfig(PanelConfig(AdjustmentToolPanel::class.java, "imgly_tool_adjustment"))
        val config = editor.stateHandler.getState(UiConfigMainMenu::class.java)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        val container = ToolContainer(editor, null)
        menu.openTool("imgly_tool_mainmenu")
        container.bindMenu(menu)
        val panel = menu.currentPanel as MenuToolPanel
        val (undo, redo) = listOf(0, 1).map { mode -> config.quickOptionsList.first { it.mode == mode } as ActivatableOptionItem }
        // A fresh history has nothing to undo.
        assertFalse(undo.enabled)

        // A tool's change, committed to the main level, enables undo.
        menu.openTool("imgly_tool_adjustment")
        container.bindMenu(menu)
        editor.stateHandler.getState(ColorAdjustmentSettings::class.java).brightness = 0.4f
        // Unlike the first test, there is no saveLocalState call: closing the panel alone commits
        // the change.
        menu.closeToolPanel(false)
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)
        panel.MenuItemClickListener().onItemClick(undo)
        // After one undo there is nothing left to undo, only a redo.
        assertFalse(undo.enabled)
        assertTrue(redo.enabled)
        panel.MenuItemClickListener().onItemClick(redo)
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)
    }
}
