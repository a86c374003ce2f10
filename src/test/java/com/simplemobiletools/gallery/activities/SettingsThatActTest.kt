package com.simplemobiletools.gallery.activities

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.tap
import java.time.Duration

/** The settings chosen on the settings screen change what the viewer, the player, the media grid and the folder screen do. */
@RunWith(RobolectricTestRunner::class)
class SettingsThatActTest {
    /** Ticks the dialog's boxes of the given ids and accepts it. */
    private fun tick(vararg ids: Int) {
        // The dialog is looked up again for each tap and for the button.
        for (id in ids) latestDialog().findViewById<View>(id)!!.tap()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()
    }

    @Test
    fun theViewerShowsTheChosenActionsAndDetailsAndDeletesAsChosen() {
        val photo = putImage("DCIM/Wide/w.png", 8, 5)
        val settings = openSettings()
        val b = settings.binding
        // Each tap flips its setting from the default.
        for (row in listOf(b.settingsMaxBrightnessHolder, b.settingsShowExtendedDetailsHolder, b.settingsHideExtendedDetailsHolder,
                b.settingsSkipDeleteConfirmationHolder, b.settingsDeleteEmptyFoldersHolder)) row.scrollToAndTap()
        b.settingsManageBottomActionsHolder.scrollToAndTap()
        tick(R.id.manage_bottom_actions_rotate)
        b.settingsManageExtendedDetailsHolder.scrollToAndTap()
        tick(R.id.manage_extended_details_path, R.id.manage_extended_details_size, R.id.manage_extended_details_resolution)
        b.settingsScreenRotationHolder.scrollToAndTap()
        // Choice 2 follows the aspect ratio, so the 8x5 photo gives landscape.
        latestDialog().tapItem(2)

        val viewer = openViewer(photo)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, viewer.requestedOrientation)
        assertEquals(1f, viewer.window.attributes.screenBrightness)
        val actions = viewer.binding.bottomActions
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE), listOf(actions.bottomRotate, actions.bottomDelete, actions.bottomCopy).map { it.visibility })
        val page = viewer.binding.viewPager.findViewWithTag<View>(photo.path)!!
        val details = page.findViewById<android.widget.TextView>(R.id.photo_details)!!
        // The ticks toggle their boxes from the defaults, leaving the name and the resolution.
        assertEquals("w.png\n8 x 5", details.text.toString())
        val tapPhoto = {
            page.findViewById<View>(R.id.gestures_view)!!.tap()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // a tap, not a double tap
        }
        tapPhoto()
        assertEquals(View.GONE, details.visibility)

        // Rotated, the photo keeps its date; deleted, it goes without a question, and its folder with it.
        tapPhoto()
        actions.bottomRotate.tap()
        // The date is set back after the rotated photo is written; a read while it is written may fail.
        waitUntil { runCatching { BitmapFactory.decodeFile(photo.path)?.width }.getOrNull() == 5 && photo.lastModified() == 1_000_000L }
        actions.bottomDelete.tap()
        // With empty folders deleted, the folder goes with its only photo.
        waitUntil { !photo.parentFile!!.exists() }
    }

    @Test
    fun videosPlayByThemselvesLoopAndGoOnWhereTheyStopped() {
        val video = putFile("Movies/clip.mp4")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(video)), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val b = openSettings().binding
        for (row in listOf(b.settingsAutoplayVideosHolder, b.settingsLoopVideosHolder, b.settingsRememberLastVideoPositionHolder)) row.scrollToAndTap()

        val viewer = openViewer(video)
        val started = shadowOf(viewer).nextStartedActivity
        // The player is built from the intent the viewer started, as the system would.
        val player = Robolectric.buildActivity(VideoPlayerActivity::class.java, started).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.get().player.isLooping && player.get().isPlaying)
        // Skips 10 s ahead, so the remembered position is at least 10 000 ms.
        player.get().binding.bottomVideoTimeHolder.videoDuration.tap()
        shadowOf(Looper.getMainLooper()).idle()
        player.pause().stop().destroy()

        // A copy of the same intent, so the position can only come from what was remembered.
        val again = Robolectric.buildActivity(VideoPlayerActivity::class.java, Intent(started)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.player.currentPosition >= 10_000)
    }

    @Test
    fun theGridAndTheFolderScreenShowWhatIsChosen() {
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        putFile("DCIM/Camera/b.jpg")
        val settings = openSettings()
        val b = settings.binding
        for (row in listOf(b.settingsEnablePullToRefreshHolder, b.settingsScrollHorizontallyHolder)) row.scrollToAndTap()
        b.settingsFileThumbnailStyleHolder.scrollToAndTap()
        tick(R.id.dialog_file_style_show_thumbnail_file_types)
        b.settingsFolderThumbnailStyleHolder.scrollToAndTap()
        latestDialog().findViewById<View>(R.id.dialog_radio_folder_count_brackets)!!.tap()
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).tap()

        val main = startGallery()
        val folders = main.view(R.id.directories_grid)
        waitUntil { folders.texts().isNotEmpty() }
        // The brackets style puts the count after the name; the second text is the folder's path.
        assertEquals(listOf("Camera (2)", camera), folders.texts())
        folders.itemTagged(camera).tap()
        val media = openNext(main, MediaActivity::class.java)
        val grid = media.view(R.id.media_grid) as RecyclerView
        waitUntil { grid.texts().isNotEmpty() }
        // "JPG" is the type label that the file types setting adds to the thumbnails.
        assertEquals(setOf("a.jpg", "b.jpg", "JPG"), grid.texts().toSet())
        assertEquals(RecyclerView.HORIZONTAL, (grid.layoutManager as GridLayoutManager).orientation)
        // The pull to refresh toggle turned refresh off, so the layout is disabled.
        assertFalse(media.view(R.id.media_refresh_layout).isEnabled)
    }
}
