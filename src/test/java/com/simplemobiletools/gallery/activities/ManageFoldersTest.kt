package com.simplemobiletools.gallery.activities

import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import testing.tap

/** Hidden and excluded folders leave the folder screen, and come back once removed from their lists. */
@RunWith(RobolectricTestRunner::class)
class ManageFoldersTest {
    /**
     * Names only, as a set: the order of the rows is not checked.
     */
    private fun names(main: MainActivity) = main.view(R.id.directories_grid).texts().chunked(3).map { it[0] }.toSet()

    /**
     * Waits for the names to differ from before the load, so it is only for reloads that change
     * the list.
     */
    private fun reload(main: MainActivity): Set<String> {
        val before = names(main)
        MainActivity.loadDirectories(main)
        waitUntil { names(main) != before }
        return names(main)
    }

    @Test
    fun aHiddenFolderLeavesTheFolderScreenUntilItIsRemovedFromTheHiddenList() {
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        putFile("DCIM/Camera/Sub/s.jpg")
        putFile("Pictures/c.png")
        val main = startGallery()
        waitUntil { names(main).size == 3 }

        // Opens the folder's menu with a long click.
        main.view(R.id.directories_grid).itemTagged(camera).performLongClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.hide_folder))
        // Only the folder itself is hidden, not its subfolder.
        waitUntil { names(main).size == 2 }
        // The subfolder stays, now listed by its own name.
        assertEquals(setOf("Sub", "Pictures"), names(main))

        (main.view(R.id.main_toolbar) as Toolbar).menu.performIdentifierAction(R.id.hidden_folders, 0)
        val hidden = openNext(main, HiddenFoldersActivity::class.java)
        val list = hidden.view(R.id.manage_folders_list)
        // The hidden list shows the folder's full path.
        assertEquals(listOf(camera), list.texts())
        list.findViewWithTag<android.view.View>(camera).tap()
        waitUntil { list.texts().isEmpty() }
        assertEquals(android.view.View.VISIBLE, hidden.view(R.id.manage_folders_placeholder).visibility)
        assertEquals(setOf("Camera", "Sub", "Pictures"), reload(main))
    }

    @Test
    fun anExcludedFolderAndItsSubfoldersLeaveTheFolderScreenUntilRemoved() {
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        putFile("DCIM/Camera/Sub/s.jpg")
        putFile("Pictures/c.png")
        val main = startGallery()
        waitUntil { names(main).size == 3 }

        val excluded = Robolectric.buildActivity(ExcludedFoldersActivity::class.java).setup().get()
        (excluded.view(R.id.manage_folders_toolbar) as Toolbar).menu.performIdentifierAction(R.id.add_folder, 0)
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The picker's items are folder paths; the camera folder is found by its path.
        val choices = (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it) as String }
        picker.tapItem(choices.indexOf(camera))
        val list = excluded.view(R.id.manage_folders_list)
        waitUntil { list.texts() == listOf(camera) }
        // Excluding the folder also drops its subfolder, leaving only Pictures.
        assertEquals(setOf("Pictures"), reload(main))

        list.findViewWithTag<android.view.View>(camera).tap()
        waitUntil { list.texts().isEmpty() }
        assertEquals(setOf("Camera", "Sub", "Pictures"), reload(main))
    }
}
