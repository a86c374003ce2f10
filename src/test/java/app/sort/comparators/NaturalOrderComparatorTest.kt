package app.sort.comparators

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NaturalOrderComparatorTest {

    @Suppress("UNCHECKED_CAST")
    private fun sort(names: List<String>, comparator: Comparator<Comparable<Any>>) =
        (names as List<Comparable<Any>>).sortedWith(comparator)

    @Test
    fun sortsNamesInNaturalAndReversedOrder() {
        val names = listOf("Trip", "Beach", "Zoo", "Album")
        assertEquals(listOf("Album", "Beach", "Trip", "Zoo"), sort(names, NaturalOrderComparator))
        assertEquals(listOf("Zoo", "Trip", "Beach", "Album"), sort(names, NaturalOrderComparator.reversed()))
        // Reversing twice gives back the same object, not just an equal one.
        assertSame(NaturalOrderComparator, NaturalOrderComparator.reversed().reversed())
    }

    @Test
    fun selectorsDecideInTurnWithNullsFirst() {
        val byFolderThenName = SelectorComparator(arrayOf({ it: Any? -> (it as Pair<*, *>).first as String? }, { it: Any? -> (it as Pair<*, *>).second as String }))
        // Nulls sort first; the two Camera entries tie on the folder and fall to the name, a.jpg
        // before b.jpg.
        val media = listOf("Camera" to "b.jpg", null to "x.jpg", "Camera" to "a.jpg", "Album" to "c.jpg")
        assertEquals(
            listOf(null to "x.jpg", "Album" to "c.jpg", "Camera" to "a.jpg", "Camera" to "b.jpg"),
            media.sortedWith(byFolderThenName)
        )
    }
}
