package app.itemlist

import ly.img.android.pesdk.utils.DataSourceArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FilteredIdItemListTest {

    @Test
    fun filteredListFollowsItsSourceInSourceOrder() {
        val source = DataSourceArrayList<String>()
        val filtered = FilteredIdItemList<String>()
        filtered.filter = object : FilteredIdItemList.Filter<String> {
            override fun accept(entry: String?) = entry!!.startsWith("a")
        }
        filtered.setSource(source)

        source.setAll(listOf("a1", "b1", "a2"))
        // Only the entries starting with "a" remain, in source order.
        assertEquals(listOf("a1", "a2"), filtered)

        source.add(1, "a3")
        assertEquals(listOf("a1", "a3", "a2"), filtered)

        source.remove("a1")
        // Index 0 now holds a3, so replacing it with b3 drops a3 from the filtered list too.
        source[0] = "b3"
        assertEquals(listOf("a2"), filtered)

        source.add("a4")
        source.add("a5")
        // source is b3, b1, a2, a4, a5: the range [2, 4) takes a2 and a4 only.
        source.removeRange(2, 4)
        assertEquals(listOf("a5"), filtered)
    }
}
