package com.simplemobiletools.gallery.activities

import android.app.AppOpsManager
import android.content.DialogInterface
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.tap

/** Starts the program from its launcher activity and shows the first screen, the folder list. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun splashHandsOverToTheFolderScreenWithMediaCounts() {
        // Only the Camera and Pictures folders are expected on screen. The text file and the file
        // under the hidden .thumbnails folder must not add a row or raise a count.
        putFile("DCIM/Camera/a.jpg")
        putFile("DCIM/Camera/b.mp4")
        val picture = putFile("Pictures/c.png")
        putFile("Download/notes.txt")
        putFile(".thumbnails/t.jpg")

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash screen only hands over: it is finishing, and the next started activity is the
        // folder screen.
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        val main = grantStorage(next)
        val grid = main.view(R.id.directories_grid)
        waitUntil { grid.texts().isNotEmpty() }

        // The grid's texts are taken three per folder: the first is the name and the third the
        // media count, e.g. ("Camera", "2").
        val rows = grid.texts().chunked(3).map { it[0] to it[2] }.toSet()
        println("First screen: $rows")
        assertEquals(setOf("Camera" to "2", "Pictures" to "1"), rows)
        assertEquals(View.GONE, main.view(R.id.directories_empty_placeholder).visibility)
        assertEquals("Gallery", (main.view(R.id.main_toolbar) as androidx.appcompat.widget.Toolbar).title)
        // A width above zero shows the folder's thumbnail view was laid out, not just created.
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

    @Test
    fun aRefusedStorageAccessShowsThePlaceholderThatAsksAgain() {
        putFile("Pictures/c.png")
        // MODE_DEFAULT leaves all-files access ungranted, so the folder screen must ask for it.
        setAllFilesAccess(AppOpsManager.MODE_DEFAULT)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).tap()
        val placeholder = main.get().view(R.id.directories_empty_placeholder)
        assertEquals(View.VISIBLE, placeholder.visibility)
        assertTrue(main.get().view(R.id.directories_grid).texts().isEmpty())

        placeholder.tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadowOf(main.get()).nextStartedActivity.action)
        setAllFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Coming back from the settings screen is played as a stop and restart. The folder list
        // must then load without another tap on the placeholder.
        main.pause().stop().restart().start().resume()
        waitUntil { main.get().view(R.id.directories_grid).texts().contains("Pictures") }
        assertEquals(View.GONE, placeholder.visibility)
    }
}
