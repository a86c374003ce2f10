package com.simplemobiletools.gallery.activities

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import androidx.appcompat.widget.Toolbar
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tap
import java.io.File

/** Setting an image as the wallpaper. */
@RunWith(RobolectricTestRunner::class)
class SetWallpaperActivityTest {
    @Test
    fun theCroppedImageBecomesTheWallpaper() {
        val app = RuntimeEnvironment.getApplication()
        val file = File(app.cacheDir, "red.png")
        val image = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // PNG is lossless, so the centre pixel can be compared with Color.RED exactly.
        file.outputStream().use { image.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(Intent.ACTION_ATTACH_DATA, Uri.fromFile(file)).setClass(app, SetWallpaperActivity::class.java)
        val activity = Robolectric.buildActivity(SetWallpaperActivity::class.java, intent).setup().get()
        // The crop view has no image rect until the picture is loaded; the aspect ratio needs it.
        waitUntil { activity.binding.cropImageView.wholeImageRect != null }
        // the bottom bar's aspect ratio button, below the image: the crop takes the screen's shape (400x800)
        activity.view(R.id.bottom_set_wallpaper_aspect_ratio).tap()

        (activity.view(R.id.set_wallpaper_toolbar) as Toolbar).menu.performIdentifierAction(R.id.set_as_wallpaper, 0)
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        // On a 400x800 screen the wallpaper's width is half its height, within 1 px of rounding.
        assertEquals(wallpaper.height / 2.0, wallpaper.width.toDouble(), 1.0)
        assertEquals(Color.RED, wallpaper.getPixel(wallpaper.width / 2, wallpaper.height / 2))
    }
}
