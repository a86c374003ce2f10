package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.content.ContextWrapper
import android.view.View
import android.animation.Animator
import android.animation.ValueAnimator
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.AbstractToolPanel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class ToolContainerTest {
    /**
     * Zero-duration animators make show and exit finish at once. The empty history settings keep
     * the panel out of history.
     */
    class Panel(stateHandler: StateHandler) : AbstractToolPanel(stateHandler) {
        override fun getLayoutResource() = R.layout.imgly_list_item_space
        override fun createShowAnimator(panelView: View): Animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0)
        override fun createExitAnimator(panelView: View): Animator = ValueAnimator.ofFloat(1f, 0f).setDuration(0)
        override fun getHistorySettings(): Array<Class<*>> = arrayOf()
    }

    @Test
    fun theContainerShowsTheToolsOfTheToolStack() {
        // Both configs point at the same Panel class under the two ids the menu opens.
        UiState.setSecondaryConfig(PanelConfig(Panel::class.java, "first"))
        UiState.setSecondaryConfig(PanelConfig(Panel::class.java, "second"))
        // The editor wraps a started activity, so the container set as its content is attached to
        // a window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = object : ContextWrapper(activity), StateHolder {
            private val handler = StateHandler(activity); override fun getStateHandler() = handler
        }
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        // "first" is opened before the container exists. The container still shows it once it is
        // attached.
        menu.openTool("first")

        // Shown in the editor's window: the container takes the tools open so far, then each new one.
        val container = ToolContainer(editor, null)
        activity.setContentView(container)
        assertEquals(1, container.childCount)
        // Opening a second tool adds a second child on top of the first.
        menu.openTool("second")
        assertEquals(2, container.childCount)
    }
}
