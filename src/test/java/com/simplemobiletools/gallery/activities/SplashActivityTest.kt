package com.simplemobiletools.gallery.activities

import android.view.View
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the program from its launcher activity and shows the first screen, the folder list. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun splashHandsOverToTheFolderScreenWithMediaCounts() {
        putFile("DCIM/Camera/a.jpg")
        putFile("DCIM/Camera/b.mp4")
        val picture = putFile("Pictures/c.png")
        putFile("Download/notes.txt")
        putFile(".thumbnails/t.jpg")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertTrue(splash.isFinishing)
        val main = openNext(splash, MainActivity::class.java)
        val grid = main.view(R.id.directories_grid)
        waitUntil { grid.texts().isNotEmpty() }

        val rows = grid.texts().chunked(3).map { it[0] to it[2] }.toSet()
        println("First screen: $rows")
        assertEquals(setOf("Camera" to "2", "Pictures" to "1"), rows)
        assertEquals(View.GONE, main.view(R.id.directories_empty_placeholder).visibility)
        assertEquals("Gallery", (main.view(R.id.main_toolbar) as androidx.appcompat.widget.Toolbar).title)
        assertTrue(grid.itemTagged(picture.parent!!).findViewById<View>(R.id.dir_thumbnail)!!.width > 0)
    }

    @Test
    fun emptyStorageShowsThePlaceholder() {
        val main = startGallery()
        val placeholder = main.view(R.id.directories_empty_placeholder)
        waitUntil { placeholder.visibility == View.VISIBLE }
        // A file that appears later is found when the placeholder is tapped.
        putFile("Pictures/c.png")
        placeholder.tap()
        waitUntil { main.view(R.id.directories_grid).texts().contains("Pictures") }
        assertEquals(View.GONE, placeholder.visibility)
    }
}
