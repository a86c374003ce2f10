package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import com.simplemobiletools.gallery.prp.R
import com.simplemobiletools.gallery.prp.helpers.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import testing.tap
import java.io.File

/** The folder screen's actions on a folder, chosen from the menu of a long-pressed folder. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private fun folderAction(main: MainActivity, folder: String, action: Int) {
        // A long press on a folder opens its menu.
        main.view(R.id.directories_grid).itemTagged(folder).tap(long = true)
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // Runs the menu's listener on the item, as a choice in the popup does.
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(action))
    }

    /**
     * A row gives three texts; the pair keeps the first and third, the name and the count, e.g.
     * "Favorites" to "2".
     */
    private fun rows(main: MainActivity) = main.view(R.id.directories_grid).texts().chunked(3).map { it[0] to it[2] }

    @Test
    fun favouritesAreMarkedAndListed() {
        // Camera holds two media, Pictures one: two rows.
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        putFile("DCIM/Camera/b.mp4")
        putFile("Pictures/c.png")
        val main = startGallery()
        waitUntil { rows(main).size == 2 }

        folderAction(main, camera, R.id.add_to_favorites)
        waitUntil { rows(main).size == 3 }
        // The favourites row comes first and counts both of Camera's media.
        assertEquals("Favorites" to "2", rows(main)[0])

        main.view(R.id.directories_grid).itemTagged("favorites").tap()
        // The screen width the grid is laid out at in these tests.
        assertEquals(400, main.resources.configuration.screenWidthDp)
        val favorites = openNext(main, MediaActivity::class.java)
        val grid = favorites.view(R.id.media_grid)
        waitUntil { grid.texts().size == 2 }
        val mark = { grid.itemTagged("$camera/a.jpg").findViewById<android.view.View>(R.id.favorite)!!.visibility }
        assertEquals(android.view.View.VISIBLE, mark())
        // A long press on a medium takes it out of the favourites again.
        grid.itemTagged("$camera/a.jpg").tap(long = true)
        waitUntil { mark() == android.view.View.GONE }
        val dao = SimpleActivity.getGalleryDB(main).mediumDao()
        // The database is read off the main thread; the favourites drop from 2 to 1.
        waitUntil { offMain { dao.favoritesCount } == 1L }
        assertEquals(listOf("b.mp4"), offMain { dao.favorites.map { it.name } })
    }

    @Test
    fun favouritesLeaveOutHiddenExcludedAndGoneFilesAndTheirRowHasNoFolderActions() {
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        val gone = putFile("DCIM/Camera/b.jpg")
        val hidden = putFile("Hidden/c.jpg").parent!!
        val excluded = putFile("Excluded/d.jpg").parent!!
        val main = startGallery()
        // Camera, Hidden and Excluded.
        waitUntil { rows(main).size == 3 }
        // each folder's row is pressed once the list has settled after the last one (a row moves as the list changes)
        listOf(camera to 2, hidden to 3, excluded to 4).forEach { (folder, count) ->
            folderAction(main, folder, R.id.add_to_favorites)
            // Camera adds two media, then Hidden and Excluded one each: 2, 3, 4.
            waitUntil { ("Favorites" to "$count") in rows(main) }
        }
        // Deleted on disk only, without the app's knowledge.
        gone.delete()
        folderAction(main, hidden, R.id.hide_folder)
        waitUntil { rows(main).none { it.first == "Hidden" } }
        folderAction(main, excluded, R.id.exclude_folder)
        // Of the four favourites only a.jpg stays: one gone, one hidden, one excluded.
        waitUntil { rows(main) == listOf("Favorites" to "1", "Camera" to "1") }

        val row = main.view(R.id.directories_grid).itemTagged("favorites")
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        row.tap(long = true)
        // No new popup: the favourites row has no folder menu.
        assertSame(popup, ShadowPopupMenu.getLatestPopupMenu())
        row.tap()
        val favorites = openNext(main, MediaActivity::class.java).view(R.id.media_grid)
        waitUntil { favorites.texts() == listOf("a.jpg") }
    }

    private fun deleteFolder(useRecycleBin: Boolean): Pair<MainActivity, File> {
        // Set before the screen starts, so the delete reads it.
        Config(org.robolectric.RuntimeEnvironment.getApplication()).useRecycleBin = useRecycleBin
        val photo = putFile("Pictures/c.png")
        putFile("DCIM/Camera/a.jpg")
        val main = startGallery()
        waitUntil { rows(main).size == 2 }
        folderAction(main, photo.parent!!, R.id.delete_folder)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        // the question and the warning under it, each on its own lines
        assertTrue(dialog.findViewById<android.view.View>(R.id.message_warning)!!.top >= dialog.findViewById<android.view.View>(R.id.message)!!.bottom)
        waitUntil { rows(main).none { it.first == "Pictures" } }
        // With the bin on, its row comes first and holds the deleted photo.
        assertEquals(listOfNotNull(("Recycle bin" to "1").takeIf { useRecycleBin }, "Camera" to "1"), rows(main))
        assertFalse(photo.exists())
        return main to photo
    }

    @Test
    fun deletingAFolderMovesItsMediaIntoTheRecycleBin() {
        val (main, photo) = deleteFolder(useRecycleBin = true)
        val dao = SimpleActivity.getGalleryDB(main).mediumDao()
        val binned = offMain { dao.deletedMedia }.single()
        // The binned copy's path is the original's full path under the files folder's ".trash".
        assertEquals(File(main.filesDir, ".trash" + photo.path).path, binned.path)
        assertTrue(File(binned.path).exists())
        assertTrue(binned.deletedTS > 0)
    }

    @Test
    fun theRecycleBinsRowListsItsMediaAndATappedOneIsRestoredToItsPath() {
        val (main, photo) = deleteFolder(useRecycleBin = true)
        val config = Config(main)
        // The bin's row moves to the end of the list.
        config.setFlag("show_recycle_bin_last", true)
        MainActivity.loadDirectories(main)
        waitUntil { rows(main) == listOf("Camera" to "1", "Recycle bin" to "1") }
        // With the flag off, the bin's row is not listed at all.
        config.setFlag("show_recycle_bin", false)
        MainActivity.loadDirectories(main)
        waitUntil { rows(main) == listOf("Camera" to "1") }
        config.setFlag("show_recycle_bin", true)
        MainActivity.loadDirectories(main)
        waitUntil { rows(main).size == 2 }

        main.view(R.id.directories_grid).itemTagged("recycle_bin").tap()
        val bin = openNext(main, MediaActivity::class.java)
        val grid = bin.view(R.id.media_grid)
        waitUntil { grid.texts() == listOf("c.png") }
        grid.itemTagged(File(main.filesDir, ".trash" + photo.path).path).tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        waitUntil { bin.view(R.id.media_empty_placeholder).visibility == android.view.View.VISIBLE }
        assertTrue(photo.exists())
        val dao = SimpleActivity.getGalleryDB(main).mediumDao()
        assertEquals(0L, offMain { dao.deletedMediaCount })
        // The database lists the medium at its own path again.
        assertEquals(listOf(photo.path), offMain { dao.getMediaFromPath(photo.parent!!).map { it.path } })
    }

    @Test
    fun withoutTheRecycleBinTheMediaAreDeletedForGood() {
        val (main, _) = deleteFolder(useRecycleBin = false)
        val dao = SimpleActivity.getGalleryDB(main).mediumDao()
        assertEquals(0L, offMain { dao.deletedMediaCount })
        assertFalse(File(main.filesDir, ".trash").exists())
    }

    @Test
    fun aFolderWhoseFileCannotBeMovedStaysAndTheUserIsTold() {
        val photo = putFile("Pictures/c.png")
        val main = startGallery()
        waitUntil { rows(main).size == 1 }
        File(main.filesDir, ".trash").writeText("") // a file where the recycle bin's folder goes: nothing moves into it
        folderAction(main, photo.parent!!, R.id.delete_folder)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
        waitUntil { ShadowToast.getTextOfLatestToast() == "The file could not be changed" }
        // The folder's row and its file both stay.
        assertEquals(listOf("Pictures" to "1"), rows(main))
        assertTrue(photo.exists())
    }
}
