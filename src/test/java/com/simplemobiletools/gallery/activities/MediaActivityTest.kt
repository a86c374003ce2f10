package com.simplemobiletools.gallery.activities

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import testing.tap
import java.time.Duration

/**
 * Opening a folder, reloading it, and the thumbnails of folders and media.
 */
@RunWith(RobolectricTestRunner::class)
class MediaActivityTest {
    private fun openCamera(): MediaActivity {
        val camera = putFile("DCIM/Camera/a.jpg").parent!!
        putFile("DCIM/Camera/b.mp4")
        putFile("Pictures/c.png")
        val main = startGallery()
        val grid = main.view(R.id.directories_grid)
        waitUntil { grid.texts().contains("Camera") }
        grid.itemTagged(camera).tap()
        return openNext(main, MediaActivity::class.java)
    }

    @Test
    fun folderShowsItsMediaAndPullToRefreshPicksUpANewFile() {
        val media = openCamera()
        val grid = media.view(R.id.media_grid)
        waitUntil { grid.texts().isNotEmpty() }
        assertEquals(setOf("a.jpg", "b.mp4"), grid.texts().toSet())
        // putFile writes the same path again; it is used here for the path, and a width above zero
        // shows the cell was laid out.
        assertTrue(grid.itemTagged(putFile("DCIM/Camera/b.mp4").path).findViewById<View>(R.id.medium_thumbnail)!!.width > 0)

        putFile("DCIM/Camera/new.jpg")
        MediaActivity.onSwipeRefresh(media)
        waitUntil { grid.texts().contains("new.jpg") }
        assertEquals(3, grid.texts().size)

        // A click on a medium opens it in the viewer.
        grid.itemTagged(putFile("DCIM/Camera/a.jpg").path).tap()
        val viewer = shadowOf(media).nextStartedActivity
        assertEquals("com.simplemobiletools.gallery.activities.ViewPagerActivity", viewer.component!!.className)
        assertEquals(putFile("DCIM/Camera/a.jpg").path, viewer.getStringExtra(MediaActivity.PATH))
    }

    @Test
    fun aChangedFolderIsLoadedAgainByThePeriodicCheck() {
        val media = openCamera()
        val grid = media.view(R.id.media_grid)
        waitUntil { grid.texts().size == 2 }
        // Dated a minute ahead, so it is newer than anything the folder was loaded with.
        putFile("DCIM/Camera/later.png").setLastModified(System.currentTimeMillis() + 60_000)
        // Moves the clock on by one check interval, so the check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MediaActivity.CHECK_INTERVAL))
        waitUntil { grid.texts().contains("later.png") }
        assertEquals(View.GONE, media.view(R.id.media_empty_placeholder).visibility)
    }

    @Test
    fun theEmptyPlaceholderReloadsTheFolderWhenTapped() {
        val media = openCamera()
        val grid = media.view(R.id.media_grid)
        waitUntil { grid.texts().size == 2 }
        putFile("DCIM/Camera/a.jpg").delete()
        putFile("DCIM/Camera/b.mp4").delete()
        MediaActivity.onSwipeRefresh(media)
        val placeholder = media.view(R.id.media_empty_placeholder)
        waitUntil { placeholder.visibility == View.VISIBLE }
        putFile("DCIM/Camera/new.jpg")
        placeholder.tap()
        waitUntil { grid.texts() == listOf("new.jpg") }
        assertEquals(View.GONE, placeholder.visibility)
    }

    /** The size of the bitmap that the image view with the id shows, if any. */
    private fun View.thumbnail(id: Int) = (findViewById<ImageView>(id)!!.drawable as? BitmapDrawable)?.bitmap?.let { it.width to it.height }

    @Test
    fun foldersShowTheirNewestMediumAndCellsTheirMediumDecodedDownSampled() {
        // Older than the video, so the video is the folder's newest medium.
        val photo = putImage("DCIM/Camera/a.png", 1000, 800, modified = 1_000_000L)
        val video = putFile("DCIM/Camera/b.mp4").apply { setLastModified(2_000_000L) }
        ShadowMediaMetadataRetriever.addFrame(video.path, 0, Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888))
        val other = putImage("Pictures/c.png", 1200, 600)
        val main = startGallery()
        val folders = main.view(R.id.directories_grid)
        // Two folder rows of three texts each.
        waitUntil { folders.texts().size == 6 }
        // The 1280x720 frame is shown at 512x288, 0.4 of its size; the 1200x600 photo at 300x150,
        // a quarter.
        waitUntil { folders.itemTagged(video.parent!!).thumbnail(R.id.dir_thumbnail) == 512 to 288 }
        waitUntil { folders.itemTagged(other.parent!!).thumbnail(R.id.dir_thumbnail) == 300 to 150 }

        folders.itemTagged(video.parent!!).tap()
        val grid = openNext(main, MediaActivity::class.java).view(R.id.media_grid)
        // The 1000x800 photo is decoded at half size: 500x400.
        waitUntil { grid.itemTagged(photo.path).thumbnail(R.id.medium_thumbnail) == 500 to 400 }
        waitUntil { grid.itemTagged(video.path).thumbnail(R.id.medium_thumbnail) == 512 to 288 }
    }
}
