package ly.img.android.pesdk.ui.adapter

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.asset.blend.BlendMode
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class ItemAdapterTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextThemeWrapper(app, R.style.Theme_Gallery), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }
    private val items = listOf(
        ToolItem(R.string.pesdk_text_button_font, "font", ImageSource.create(R.drawable.imgly_icon_font)),
        ToolItem(R.string.pesdk_text_button_delete, "delete", ImageSource.create(R.drawable.imgly_icon_delete)),
        ToolItem(R.string.pesdk_text_button_color, "color", ImageSource.create(R.drawable.imgly_icon_edit)),
    )
    private val list = HorizontalListView(editor, null)
    private val adapter = ItemAdapter()
    private val clicked = mutableListOf<AdapterItem?>()

    private fun layOut() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun row(i: Int) = list.getChildAt(i)
    private fun contentOf(i: Int) = row(i).findViewById<View>(R.id.contentHolder)!!

    private fun showList(items: List<AdapterItem>) {
        adapter.setItems(items)
        adapter.itemClickListener = object : ItemAdapter.ItemClickListener<AdapterItem> {
            override fun onItemClick(item: AdapterItem?) {
                clicked += item
            }
        }
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(list, ViewGroup.LayoutParams(600, 100))
        list.setAdapter(adapter)
        layOut()
    }

    @Test
    fun showsEachItemThroughItsViewHolderAndReportsTheClickedOne() {
        showList(items)
        assertEquals(3, list.childCount)
        assertEquals(listOf("Font", "Delete", "Color"), (0 until 3).map { row(it).findViewById<TextView>(R.id.label)!!.text.toString() })

        contentOf(1).performClick()
        assertEquals(listOf<AdapterItem?>(items[1]), clicked)
    }

    @Test
    fun selectingAnItemMarksItAndUnmarksThePreviousOne() {
        // Tool buttons are never marked; blend modes are.
        val items = listOf(BlendMode.NORMAL, BlendMode.DARKEN, BlendMode.SCREEN).map { BlendModeItem(R.string.pesdk_sticker_button_color, it) }
        showList(items)
        contentOf(0).performClick()
        layOut()
        assertSame(items[0], adapter.selectedItem)
        assertTrue(contentOf(0).isSelected)

        contentOf(2).performClick()
        layOut()
        assertEquals(2, adapter.selectedIndex)
        assertFalse(contentOf(0).isSelected)
        assertTrue(contentOf(2).isSelected)
        assertFalse(contentOf(1).isSelected)
    }
}
