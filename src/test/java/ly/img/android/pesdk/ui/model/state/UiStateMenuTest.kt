package ly.img.android.pesdk.ui.model.state

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.ContextWrapper
import android.view.View
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import license.Feature
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class UiStateMenuTest {
    open class Panel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
        override fun getLayoutResource() = R.layout.imgly_list_item_space
        override fun createShowAnimator(panelView: View): Animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0)
        override fun createExitAnimator(panelView: View): Animator = ValueAnimator.ofFloat(1f, 0f).setDuration(300)
        override fun getHistorySettings(): Array<Class<*>> = arrayOf(FocusSettings::class.java)
    }

    class RootPanel(stateHandler: StateHandler) : Panel(stateHandler) {
        override fun getHistoryLevel() = 0
    }

    class TrimPanel(stateHandler: StateHandler) : Panel(stateHandler) {
        override fun feature() = Feature.TRIM
    }

    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun toolsOpenOnTheMenuAndTheirHistoryIsKeptOrReverted() {
        UiState.setSecondaryConfig(PanelConfig(RootPanel::class.java, "root"))
        UiState.setSecondaryConfig(PanelConfig(Panel::class.java, "tool"))
        UiState.setSecondaryConfig(PanelConfig(TrimPanel::class.java, "trim"))
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        val focus = editor.stateHandler.getState(FocusSettings::class.java)
        val container = ToolContainer(editor, null)

        menu.openTool("root")
        container.bindMenu(menu)
        val root = menu.currentPanel!!
        menu.openTool("tool")
        container.bindMenu(menu)
        val tool = menu.currentPanel!!
        assertEquals("tool", menu.currentToolId)
        assertSame(root, menu.rootTool!!.tool)
        assertEquals(2, container.childCount)

        // Steps inside the tool: undo goes back one, cancel restores the state it opened with.
        focus.intensity = 0.9f
        tool.saveLocalState()
        focus.intensity = 0.2f
        tool.saveLocalState()
        tool.undoLocalState()
        assertEquals(0.9f, focus.intensity)
        menu.closeToolPanel(true)
        assertEquals(0.5f, focus.intensity)
        assertFalse(tool.isAttached)
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(1, container.childCount)

        // Accepting keeps the change as one step of the main history, which the menu undoes.
        menu.openTool("tool")
        container.bindMenu(menu)
        focus.intensity = 0.7f
        menu.currentPanel!!.saveLocalState()
        menu.closeToolPanel(false)
        assertEquals(0.7f, focus.intensity)
        assertEquals("root", menu.currentToolId)
        root.undoLocalState()
        assertEquals(0.5f, focus.intensity)
        root.redoLocalState()
        assertEquals(0.7f, focus.intensity)

        // A tool gated by a feature stays closed: the licence answers no.
        menu.openTool("trim")
        assertEquals("root", menu.currentToolId)
        assertTrue(menu.items.size == 1)
    }
}
