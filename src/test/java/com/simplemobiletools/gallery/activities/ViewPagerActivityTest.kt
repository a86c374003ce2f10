package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.simplemobiletools.gallery.prp.R
import com.simplemobiletools.gallery.prp.helpers.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import testing.tap
import java.io.File
import java.time.Duration

/** Writes a real image of the given size to the shared storage, modified at the given time. */
fun putImage(relativePath: String, width: Int = 4, height: Int = 2, modified: Long = 1_000_000L): File =
    File(Environment.getExternalStorageDirectory(), relativePath).apply {
        forgetFileProviderRoots()
        parentFile!!.mkdirs()
        // An ARGB_8888 bitmap of the requested size is stored as PNG, so decoding gives the same
        // size back, e.g. width 4. PNG is lossless, so the quality argument does not change the
        // pixels.
        outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Set after the bytes are written, because writing the file updates its modification time.
        setLastModified(modified)
    }

/** Opens the folder of the file from the folder screen, taps the file and opens the viewer on it. */
fun openViewer(file: File): ViewPagerActivity {
    val main = startGallery()
    val grid = main.view(R.id.directories_grid)
    waitUntil { grid.texts().contains(file.parentFile!!.name) }
    grid.itemTagged(file.parent!!).tap()
    val media = openNext(main, MediaActivity::class.java)
    val mediaGrid = media.view(R.id.media_grid)
    waitUntil { mediaGrid.texts().contains(file.name) }
    mediaGrid.itemTagged(file.path).tap()
    val viewer = openNext(media, ViewPagerActivity::class.java)
    waitUntil { viewer.media.isNotEmpty() }
    return viewer
}

/** Shows every action in the viewer's bottom bar, as a user chooses them under the settings' Manage bottom actions. */
fun showAllViewerActions() = Config(RuntimeEnvironment.getApplication()).setChoice("visible_bottom_actions", (1 shl 15) - 1)

fun ViewPagerActivity.shownPath(): String? = getCurrentMedium()?.path

fun confirmLatestDialog() {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap()
}

@RunWith(RobolectricTestRunner::class)
class ViewPagerActivityTest {
    @Test
    fun showsTheTappedMediumSwipesToTheNextAndFavouritesAndDeletesIt() {
        // Media are ordered newest first: the newer file is page 0 and the tapped older one is
        // page 1.
        val older = putImage("DCIM/Camera/a.png", modified = 1_000_000L)
        val newer = putImage("DCIM/Camera/b.png", modified = 2_000_000L)
        val viewer = openViewer(older)
        assertEquals(older.path, viewer.shownPath())
        assertEquals("a.png", viewer.binding.mediumViewerToolbar.title)
        val page = viewer.binding.viewPager.findViewWithTag<android.view.View>(older.path)
        assertEquals(4, BitmapFactory.decodeFile(older.path).width)
        assertTrue(page != null)

        // Moving to page 0 must switch both the shown path and the toolbar title to the newer
        // file.
        viewer.binding.viewPager.currentItem = 0
        assertEquals(newer.path, viewer.shownPath())
        assertEquals("b.png", viewer.binding.mediumViewerToolbar.title)

        viewer.binding.bottomActions.bottomFavorite.tap()
        waitUntil { viewer.binding.bottomActions.bottomFavorite.isActivated }
        assertEquals(listOf(newer.path), offMain { SimpleActivity.getGalleryDB(viewer).mediumDao().favorites.map { it.path } })

        // A long press on an action names it.
        viewer.binding.bottomActions.bottomDelete.tap(long = true)
        assertEquals("Delete", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        viewer.binding.bottomActions.bottomDelete.tap()
        confirmLatestDialog()
        // After the delete only the older file is left, and the viewer falls back to it. The
        // deleted file is counted once among deleted media.
        waitUntil { viewer.media.size == 1 }
        assertFalse(newer.exists())
        assertEquals(older.path, viewer.shownPath())
        assertEquals(1L, offMain { SimpleActivity.getGalleryDB(viewer).mediumDao().deletedMediaCount })
    }

    @Test
    fun theEditActionOpensTheEditorOnTheShownPhoto() {
        val photo = putImage("DCIM/Camera/a.png", 4, 2)
        val viewer = openViewer(photo)
        viewer.binding.bottomActions.bottomEdit.tap()
        val editor = openNext(viewer, EditActivity::class.java)
        assertEquals(photo.path, editor.path)
        assertEquals(4 to 2, editor.bitmap.width to editor.bitmap.height)
        assertFalse(editor.isFinishing)
    }

    @Test
    fun thePhotoFillsItsPageATapOnItHidesTheBarsAndTheActionsLieSideBySideEachWithItsOwnImage() {
        val photo = putImage("DCIM/Camera/a.png", 800, 600)
        val video = putFile("DCIM/Camera/b.mp4")
        // Gives the metadata retriever a 64x36 frame at time 0 for the video, so its page has a
        // preview to show.
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))
        showAllViewerActions()
        val viewer = openViewer(photo)
        val toolbar = viewer.binding.mediumViewerToolbar
        assertTrue((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<android.widget.TextView>().single().width > 0)
        val bar = viewer.binding.bottomActions.bottomActionsWrapper
        val actions = (0 until bar.childCount).map { bar.getChildAt(it) as ImageView }.filter { it.visibility == View.VISIBLE }
        assertEquals(12, actions.size)
        // Neighbouring actions must not overlap, and all of them lie inside the bar's bounds.
        actions.zipWithNext { a, b -> assertTrue(a.right <= b.left) }
        assertTrue(actions.first().left >= 0 && actions.last().right <= bar.width)
        // Twelve distinct source resources: no two actions share an image.
        assertEquals(12, actions.map { shadowOf(it.drawable).createdFromResId }.toSet().size)

        // The video's page beside it shows the video's frame.
        waitUntil { viewer.binding.viewPager.findViewWithTag<View>(video.path)?.findViewById<ImageView>(R.id.video_preview)?.drawable != null }
        val image = viewer.binding.viewPager.findViewWithTag<View>(photo.path)!!.findViewById<ImageView>(R.id.gestures_view)!!
        // Maps the image's corners (0,0) and (800,600) through the view's matrix. The photo must
        // span the full view width and be centred vertically within 1 px. For example, on a 400 px
        // wide view the scale is 0.5, so the 300 px high image is centred.
        val corners = floatArrayOf(0f, 0f, 800f, 600f).also { image.imageMatrix.mapPoints(it) }
        assertEquals(listOf(0f, image.width.toFloat()), listOf(corners[0], corners[2]))
        assertEquals(image.height / 2f, (corners[1] + corners[3]) / 2, 1f)
        image.tap()
        // Main-looper time is advanced 400 ms, so work the tap posts with a delay up to that
        // length has run before the app bar is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.GONE, viewer.binding.mediumViewerAppbar.visibility)
    }
}
