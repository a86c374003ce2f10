package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import editor.panel.ToolLabelConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.StateHolder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TitleAndTabBarTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextThemeWrapper(app, R.style.Theme_Gallery), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    private fun show(view: View) {
        // The fixed 600x100 size and the idle let the bar lay out its children before it is read.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(view, ViewGroup.LayoutParams(600, 100))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun titleBarShowsTheLabelOfTheToolInTheUiState() {
        UiState.z(ToolLabelConfig("test_tool_filter", R.string.pesdk_filter_title_name))
        UiState.z(ToolLabelConfig("test_tool_focus", R.string.pesdk_focus_title_name))
        val bar = ImgLyTitleBar(editor, null)
        show(bar)
        // The bar reads the tool id from this state's text and shows that tool's label.
        val uiState = editor.stateHandler.getStateModel(UiState::class.java)

        uiState.text = "test_tool_filter"
        bar.showTitleFromState()
        val box = bar.titleBox!!
        // After the first show, the box holds exactly one TextView, with the filter title.
        assertEquals(listOf(app.getString(R.string.pesdk_filter_title_name)), (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() })

        // A new tool's title swaps in and the old one is taken out when the animation ends.
        uiState.text = "test_tool_focus"
        bar.showTitleFromStateAnimated()
        // One second of main-looper time covers the swap animation, so only the new title is left
        // in the box.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals(listOf(app.getString(R.string.pesdk_focus_title_name)), (0 until box.childCount).map { (box.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun tabBarListsThePagesMarksTheCurrentOneAndSwitchesOnClick() {
        val pager = TabPagerView(editor, null)
        // Each page's tag is the text its tab shows.
        pager.addView(TextView(editor).apply { tag = "Colors" })
        pager.addView(TextView(editor).apply { tag = "Shapes" })
        val tabBar = ImgLyTabBar(editor, null)
        // The tab bar builds its tabs from the pages of this holder.
        tabBar.tabContentHolder = pager
        show(tabBar)
        val list = tabBar.findViewById<HorizontalListView>(R.id.tabList)!!
        // Selection and clicks are read from each cell's contentHolder, not from the cell itself.
        fun tab(i: Int) = list.getChildAt(i).findViewById<View>(R.id.contentHolder)!!

        assertEquals(listOf("Colors", "Shapes"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.label)!!.text.toString() })
        assertTrue(tab(0).isSelected)
        // Only the current page, the first one, is visible.
        assertEquals(listOf(View.VISIBLE, View.GONE), (0 until 2).map { pager.getChildAt(it).visibility })

        tab(1).performClick()
        // The idle lets the click's page switch and the list update run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pager.page)
        assertEquals(listOf(View.GONE, View.VISIBLE), (0 until 2).map { pager.getChildAt(it).visibility })
        assertTrue(tab(1).isSelected && !tab(0).isSelected)
    }
}
