package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Writes a real image of the given size to the shared storage, modified at the given time. */
fun putImage(relativePath: String, width: Int = 4, height: Int = 2, modified: Long = 1_000_000L): File =
    File(Environment.getExternalStorageDirectory(), relativePath).apply {
        forgetFileProviderRoots()
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        setLastModified(modified)
    }

/** Opens the folder of the file from the folder screen, taps the file and opens the viewer on it. */
fun openViewer(file: File): ViewPagerActivity {
    val main = startGallery()
    val grid = main.view(R.id.directories_grid)
    waitUntil { grid.texts().contains(file.parentFile!!.name) }
    grid.itemTagged(file.parent!!).performClick()
    val media = openNext(main, MediaActivity::class.java)
    val mediaGrid = media.view(R.id.media_grid)
    waitUntil { mediaGrid.texts().contains(file.name) }
    mediaGrid.itemTagged(file.path).performClick()
    val viewer = openNext(media, ViewPagerActivity::class.java)
    waitUntil { viewer.media.isNotEmpty() }
    return viewer
}

fun ViewPagerActivity.shownPath(): String? = getCurrentMedium()?.path

fun confirmLatestDialog() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
}

@RunWith(RobolectricTestRunner::class)
class ViewPagerActivityTest {
    @Test
    fun showsTheTappedMediumSwipesToTheNextAndFavouritesAndDeletesIt() {
        val older = putImage("DCIM/Camera/a.png", modified = 1_000_000L)
        val newer = putImage("DCIM/Camera/b.png", modified = 2_000_000L)
        val viewer = openViewer(older)
        assertEquals(older.path, viewer.shownPath())
        assertEquals("a.png", viewer.binding.mediumViewerToolbar.title)
        val page = viewer.binding.viewPager.findViewWithTag<android.view.View>(older.path)
        assertEquals(4, BitmapFactory.decodeFile(older.path).width)
        assertTrue(page != null)

        viewer.binding.viewPager.currentItem = 0
        assertEquals(newer.path, viewer.shownPath())
        assertEquals("b.png", viewer.binding.mediumViewerToolbar.title)

        viewer.binding.bottomActions.bottomFavorite.performClick()
        waitUntil { viewer.binding.bottomActions.bottomFavorite.isActivated }
        assertEquals(listOf(newer.path), offMain { SimpleActivity.getGalleryDB(viewer).mediumDao().favorites.map { it.path } })

        // A long press on an action names it.
        assertTrue(viewer.binding.bottomActions.bottomDelete.performLongClick())
        assertEquals("Delete", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        viewer.binding.bottomActions.bottomDelete.performClick()
        confirmLatestDialog()
        waitUntil { viewer.media.size == 1 }
        assertFalse(newer.exists())
        assertEquals(older.path, viewer.shownPath())
        assertEquals(1L, offMain { SimpleActivity.getGalleryDB(viewer).mediumDao().deletedMediaCount })
    }

    @Test
    fun theEditActionOpensTheEditorOnTheShownPhoto() {
        val photo = putImage("DCIM/Camera/a.png", 4, 2)
        val viewer = openViewer(photo)
        viewer.binding.bottomActions.bottomEdit.performClick()
        val editor = openNext(viewer, EditActivity::class.java)
        assertEquals(photo.path, editor.path)
        assertEquals(4 to 2, editor.bitmap.width to editor.bitmap.height)
        assertFalse(editor.isFinishing)
    }
}
