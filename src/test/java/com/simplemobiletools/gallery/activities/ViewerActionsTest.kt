package com.simplemobiletools.gallery.activities

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.tap
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewerActionsTest {
    // The size of the photo that the viewer shows: its page is made again, from the file, only once the file is saved
    private fun ViewPagerActivity.shownSize() = (binding.viewPager.findViewWithTag<View>(shownPath())
        ?.findViewById<ImageView>(R.id.gestures_view)?.drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }

    @Test
    fun renameRotateResizeCopyAndMoveChangeTheShownFile() {
        val photo = putImage("DCIM/Camera/a.png", 4, 2)
        val other = putImage("Pictures/c.png").parentFile!!
        showAllViewerActions()
        val viewer = openViewer(photo)

        viewer.binding.bottomActions.bottomRename.tap()
        latestDialog().findViewById<EditText>(R.id.rename_item_name)!!.setText("renamed")
        confirmLatestDialog()
        // Only the base name is typed; the .png extension is expected to be kept.
        val renamed = File(photo.parent, "renamed.png")
        waitUntil { viewer.shownPath() == renamed.path }
        assertFalse(photo.exists())
        assertEquals("renamed.png", viewer.binding.mediumViewerToolbar.title)

        viewer.binding.bottomActions.bottomRotate.tap()
        // Rotating the 4x2 photo is expected to give a 2x4 bitmap once the rotated file is shown
        // again.
        waitUntil { viewer.shownSize() == 2 to 4 }

        viewer.binding.bottomActions.bottomResize.tap()
        // A width of 1 on the 2x4 photo is expected to give 1x2, so the height follows the aspect
        // ratio.
        latestDialog().findViewById<EditText>(R.id.resize_image_width)!!.setText("1")
        confirmLatestDialog()
        waitUntil { viewer.shownSize() == 1 to 2 }

        viewer.binding.bottomActions.bottomCopy.tap()
        // The copy dialog builds its folder list asynchronously, so the test waits until the
        // dialog shows a list.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && latestDialog().listView != null }
        latestDialog().tapItem(0)
        waitUntil { File(other, "renamed.png").exists() }
        assertTrue(renamed.exists())

        // Clears the copy dialog, so the wait below can only see the move dialog.
        ShadowDialog.reset()
        viewer.binding.bottomActions.bottomMove.tap()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The folder offered first is the other folder.
        assertEquals(other.path, latestDialog().listView.adapter.getItem(0))
        // The earlier copy is removed so the move does not meet an existing file of the same name.
        File(other, "renamed.png").delete()
        latestDialog().tapItem(0)
        // The photo was the folder's only medium, so after the move the viewer is expected to
        // finish.
        waitUntil { viewer.isFinishing }
        assertFalse(renamed.exists())
        assertTrue(File(other, "renamed.png").exists())
    }

    @Test
    fun aRenamedMediumThatIsNotTheFirstStaysOnScreen() {
        // The newer file takes page 0, so the renamed photo is not on the first page.
        putImage("DCIM/Camera/newer.png", modified = 2_000_000L)
        val photo = putImage("DCIM/Camera/a.png")
        showAllViewerActions()
        val viewer = openViewer(photo)
        viewer.binding.bottomActions.bottomRename.tap()
        latestDialog().findViewById<EditText>(R.id.rename_item_name)!!.setText("renamed")
        confirmLatestDialog()
        waitUntil { viewer.shownPath() != photo.path }
        assertEquals(File(photo.parent, "renamed.png").path, viewer.shownPath())
    }

    @Test
    fun shareSetAsAndDetailsHandTheFileOnAndTheSlideshowAdvancesOnItsInterval() {
        // Modification times order the pages a, b, c as 0, 1, 2.
        val first = putImage("DCIM/Camera/a.png", 4, 3, modified = 3_000_000L)
        putImage("DCIM/Camera/b.png", modified = 2_000_000L)
        putImage("DCIM/Camera/c.png", modified = 1_000_000L)
        showAllViewerActions()
        val viewer = openViewer(first)

        viewer.binding.bottomActions.bottomShare.tap()
        val share = shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertTrue(uri.toString(), uri.authority == "com.simplemobiletools.gallery.prp.provider" && uri.path!!.endsWith("DCIM/Camera/a.png"))
        viewer.binding.bottomActions.bottomSetAs.tap()
        assertEquals(Intent.ACTION_ATTACH_DATA, shadowOf(viewer).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.action)

        viewer.binding.bottomActions.bottomProperties.tap()
        val details = latestDialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
        // The details dialog shows the file name and the pixel size, 4 x 3.
        assertTrue(details, details.contains("a.png") && details.contains("4 x 3"))

        viewer.binding.bottomActions.bottomSlideshow.tap()
        latestDialog().findViewById<EditText>(R.id.interval_value)!!.setText("2")
        latestDialog().findViewById<android.view.View>(R.id.loop_slideshow_holder)!!.tap()
        assertTrue(latestDialog().findViewById<CheckBox>(R.id.loop_slideshow)!!.isChecked)
        confirmLatestDialog()
        // Lets the slideshow start before its state and page are checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewer.isSlideshowActive)
        assertEquals(0, viewer.binding.viewPager.currentItem)
        // With a 2 s interval, page 1 follows after 2 s. The next 4 s move to page 2 and then,
        // with looping on, back to page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(1, viewer.binding.viewPager.currentItem)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(0, viewer.binding.viewPager.currentItem)
        assertTrue(viewer.isSlideshowActive)
        // One tap on the photo (not a panorama, whose button lies at its centre) stops the slideshow and shows the bars.
        viewer.binding.viewPager.findViewWithTag<View>(viewer.shownPath())!!.findViewById<View>(R.id.gestures_view)!!.tap()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertFalse(viewer.isSlideshowActive)
        assertEquals(View.VISIBLE, viewer.binding.mediumViewerAppbar.visibility)
    }
}
