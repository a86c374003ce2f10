package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.view.ContextThemeWrapper
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.asset.filter.DuoToneAsset
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.widgets.SeekSlider
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class FilterToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    // Themed, so that the lists' inflaters keep the editor as their views' context.
    private val editor = object : ContextThemeWrapper(app, R.style.Theme_Gallery), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun choosingAFilterSetsItAndTheSliderItsIntensity() {
        // The filter tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(FilterToolPanel::class.java, "imgly_tool_filter"))
        // The asset id must match the FilterItem's id below, or choosing the item finds no filter.
        val duoTone = DuoToneAsset("imgly_duotone_test", 0xFF000080.toInt(), 0xFFFFFF00.toInt())
        editor.stateHandler.getState(AssetConfig::class.java).addAssets(duoTone)
        val item = FilterItem("imgly_duotone_test", R.string.pesdk_filter_title_name)
        // Appended to the panel's list, so the item can be clicked and shown like the built-in
        // filters.
        editor.stateHandler.getState(UiConfigFilter::class.java).filters.add(item)
        val settings = editor.stateHandler.getState(FilterSettings::class.java)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_filter")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as FilterToolPanel
        // The layout must contain the seek bar; the !! fails the test at once if it is missing.
        val slider = panel.toolView.findViewById<SeekSlider>(R.id.seekBar)!!

        panel.onItemClick(item)
        // The settings hold the registered asset instance itself, not a copy.
        assertSame(duoTone, settings.filter)
        panel.onProgressChanged(slider, 0.35f)
        assertEquals(0.35f, settings.intensity)
    }

    @Test
    fun theChosenFilterShowsTheIntensity() {
        UiState.setSecondaryConfig(PanelConfig(FilterToolPanel::class.java, "imgly_tool_filter"))
        editor.stateHandler.getState(AssetConfig::class.java).addAssets(DuoToneAsset("imgly_duotone_test", 0xFF000080.toInt(), 0xFFFFFF00.toInt()))
        val item = FilterItem("imgly_duotone_test", R.string.pesdk_filter_title_name)
        val filters = editor.stateHandler.getState(UiConfigFilter::class.java).filters
        filters.add(item)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_filter")
        val container = ToolContainer(editor, null)
        container.bindMenu(menu)
        // A real activity gives the container a size, so the RecyclerView lays out rows; a row
        // that was never laid out has no view holder.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(container)
        // Runs the queued layout pass.
        shadowOf(Looper.getMainLooper()).idle()
        val list = menu.currentPanel!!.toolView.findViewById<RecyclerView>(R.id.optionList)!!
        val value = list.findViewHolderForAdapterPosition(filters.indexOf(item))!!.itemView.findViewById<TextView>(R.id.value)!!

        editor.stateHandler.getState(FilterSettings::class.java).intensity = 0.42f
        // 0.42 is shown as the percentage "42", with no further layout pass needed.
        assertEquals("42", value.text.toString())
    }
}
