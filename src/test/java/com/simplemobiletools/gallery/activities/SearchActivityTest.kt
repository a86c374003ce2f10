package com.simplemobiletools.gallery.activities

import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.tap

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Test
    fun typingANameFiltersTheMediaAndAnEmptyQueryShowsAll() {
        putFile("DCIM/Camera/Beach.jpg")
        putFile("DCIM/Camera/party.mp4")
        putFile("Pictures/beach-2.png")
        val main = startGallery()
        (main.view(R.id.main_toolbar) as Toolbar).menu.performIdentifierAction(R.id.search, 0)
        val search = openNext(main, SearchActivity::class.java)
        val grid = search.view(R.id.search_grid)
        waitUntil { grid.texts().size == 3 }

        val field = search.view(R.id.top_toolbar_search) as EditText
        // The field lies above the results, and a tap on it takes the typing.
        assertTrue(IntArray(2).also(field::getLocationInWindow)[1] + field.height <= IntArray(2).also(grid::getLocationInWindow)[1])
        field.tap()
        assertTrue(field.hasFocus())
        // Upper-case "BEACH" matches "Beach.jpg" and "beach-2.png", so matching ignores case and
        // spans folders.
        field.setText("BEACH")
        waitUntil { grid.texts().size == 2 }
        assertEquals(setOf("Beach.jpg", "beach-2.png"), grid.texts().toSet())
        field.setText("nothing")
        waitUntil { grid.texts().isEmpty() }
        assertEquals(View.VISIBLE, search.view(R.id.search_empty_text_placeholder).visibility)
        field.setText("")
        waitUntil { grid.texts().size == 3 }
    }

    @Test
    fun aTappedResultOpensTheViewerOnIt() {
        val beach = putImage("DCIM/Camera/beach.png")
        // A later modification time sorts party apart from beach; the viewer must still open on
        // the tapped item.
        putImage("DCIM/Camera/party.png", modified = 2_000_000L)
        val main = startGallery()
        (main.view(R.id.main_toolbar) as Toolbar).menu.performIdentifierAction(R.id.search, 0)
        val search = openNext(main, SearchActivity::class.java)
        val grid = search.view(R.id.search_grid)
        waitUntil { grid.texts().size == 2 }
        grid.itemTagged(beach.path).tap()
        val viewer = openNext(search, ViewPagerActivity::class.java)
        // Waits for both media so the shown page is the settled one.
        waitUntil { viewer.media.size == 2 }
        assertEquals(beach.path, viewer.shownPath())
    }
}
