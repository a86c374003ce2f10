package app.itemlist

import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.ui.panels.item.FolderItem
import ly.img.android.pesdk.ui.panels.item.ToolItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataSourceIdItemListTest {
    /**
     * Every tool shares one label resource; only the id tells them apart.
     */
    private fun tool(id: String) = ToolItem(R.string.pesdk_text_button_font, id, null)

    @Test
    fun keepsItsOrderAndFindsItemsById() {
        val a = tool("a")
        val b = tool("b")
        val c = tool("c")
        val list = DataSourceIdItemList<ToolItem>()
        list.add(a)
        list.add(c)
        // Inserting at index 1 puts b between a and c.
        list.add(1, b)
        assertEquals(listOf(a, b, c), list.toList())
        assertSame(b, list.findItem("b"))

        // A replaced or removed item can no longer be found.
        val d = tool("d")
        list[1] = d
        list.remove(c)
        assertEquals(listOf(a, d), list.toList())
        assertNull(list.findItem("b"))
        assertNull(list.findItem("c"))
        assertSame(d, list.findItem("d"))
    }

    @Test
    fun findsItemsInFoldersOnlyWhenAsked() {
        val inner = DataSourceIdItemList<ToolItem>().apply { add(tool("inner")) }
        val list = DataSourceIdItemList<FolderItem<ToolItem>>()
        list.add(FolderItem("folder", R.string.pesdk_text_button_font, null, inner))
        // A plain lookup does not search inside folders; passing true does.
        assertNull(list.findItem("inner"))
        assertEquals("inner", (list.findItem("inner", true) as ToolItem?)?.itemIdentifier)
    }
}
