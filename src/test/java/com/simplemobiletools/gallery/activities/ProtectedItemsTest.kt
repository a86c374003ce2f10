package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.simplemobiletools.commons.views.PinTab
import com.simplemobiletools.gallery.prp.R
import com.simplemobiletools.gallery.prp.helpers.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import testing.tap
import java.io.File

/** Hidden items, the excluded list and deletions behind their passwords; included folders taken in. */
@RunWith(RobolectricTestRunner::class)
class ProtectedItemsTest {
    /**
     * Each folder tile gives three texts with the name first; names are compared as a set, so tile
     * order doesn't matter.
     */
    private fun names(main: MainActivity) = main.view(R.id.directories_grid).texts().chunked(3).map { it[0] }.toSet()

    @Test
    fun eachProtectionAsksForItsPasswordFirst() {
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        putFile(".secret/s.jpg")
        val main = startGallery()
        waitUntil { names(main) == setOf("Camera") }
        val config = Config(main)
        // The hashes are stored straight into the config, so each protection is on without going
        // through its dialog.
        config.setString("hidden_item_password_protection", PinTab.hash("1111"))
        config.setString("excluded_item_password_protection", PinTab.hash("2222"))
        config.setString("file_deletion_password_protection", PinTab.hash("3333"))
        val settings = openSettings(main)

        // Hidden items show after the hidden items' PIN (a wrong one is refused), and hide again without it.
        settings.binding.settingsShowHiddenItemsHolder.scrollToAndTap()
        // The excluded list's PIN is refused here; only the hidden items' own PIN turns them on.
        enterPin("2222")
        assertFalse(config.getFlag("show_hidden_items", false))
        enterPin("1111")
        assertTrue(settings.binding.settingsShowHiddenItems.isChecked)
        // Reloads the folders so the grid reflects the changed setting.
        MainActivity.loadDirectories(main)
        waitUntil { names(main) == setOf("Camera", ".secret") }
        settings.binding.settingsShowHiddenItemsHolder.scrollToAndTap()
        assertFalse(config.getFlag("show_hidden_items", false))

        // The excluded list opens after the excluded items' PIN.
        settings.binding.settingsManageExcludedFoldersHolder.scrollToAndTap()
        // Nothing may start until the PIN is given.
        assertNull(shadowOf(settings).nextStartedActivity)
        enterPin("2222")
        assertEquals(ExcludedFoldersActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)

        // A folder is deleted after the deletion PIN and the confirmation.
        main.view(R.id.directories_grid).itemTagged(camera).performLongClick()
        val popup: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(R.id.delete_folder))
        enterPin("3333")
        // The PIN alone doesn't delete; the file stays until the confirmation is accepted.
        assertTrue(File(camera, "a.jpg").exists())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
        waitUntil { !File(camera, "a.jpg").exists() }
    }

    @Test
    fun anIncludedFolderIsTakenInUntilRemovedFromTheIncludedList() {
        val secret = putFile(".secret/s.jpg").parent!!
        putFile("Pictures/c.png")
        val main = startGallery()
        waitUntil { names(main) == setOf("Pictures") }

        val settings = openSettings(main)
        settings.binding.settingsManageIncludedFoldersHolder.scrollToAndTap()
        val included = openNext(settings, ExcludedFoldersActivity::class.java)
        val toolbar = included.view(R.id.manage_folders_toolbar) as Toolbar
        assertEquals("Included folders", toolbar.title)
        toolbar.menu.performIdentifierAction(R.id.add_folder, 0)
        // The picker opens after the folders are scanned, so the test waits for it.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        // Only the folder with media that isn't shown is offered.
        val picker = latestDialog()
        // Pictures is already shown, so the hidden .secret folder is the only candidate.
        assertEquals(listOf(secret), (0 until picker.listView.adapter.count).map { picker.listView.adapter.getItem(it) })
        picker.tapItem(0)
        val list = included.view(R.id.manage_folders_list)
        waitUntil { list.texts() == listOf(secret) }
        MainActivity.loadDirectories(main)
        waitUntil { names(main) == setOf("Pictures", ".secret") }

        // A tap on a row removes that folder from the included list.
        list.findViewWithTag<View>(secret).tap()
        waitUntil { list.texts().isEmpty() }
        MainActivity.loadDirectories(main)
        waitUntil { names(main) == setOf("Pictures") }
    }
}
