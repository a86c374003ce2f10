package com.simplemobiletools.gallery.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.google.vr.sdk.widgets.pano.VrPanoramaView
import com.simplemobiletools.gallery.prp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import testing.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PhotoVideoActivityTest {
    /** Lets Robolectric's MediaPlayer play the file: a video of the given length. */
    private fun playable(uri: Uri, durationMs: Int) =
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri), ShadowMediaPlayer.MediaInfo(durationMs, 0))

    /**
     * Runs every task queued on the main looper, so work the activities post (seeks, player start,
     * time labels) is done before the next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun photoActivityShowsThePhotoAnotherAppSends() {
        val file = putImage("Download/sent.png", 4, 2)
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "image/png")
        val activity = Robolectric.buildActivity(PhotoActivity::class.java, intent).setup().get()
        // The photo is drawn by the fragment inside the placeholder; width 4 is the width putImage
        // gave it, so the real file was decoded.
        val image = activity.binding.fragmentPlaceholder.findViewById<ImageView>(R.id.gestures_view)!!
        assertEquals(4, (image.drawable as BitmapDrawable).bitmap.width)
        assertEquals("sent.png", activity.binding.fragmentViewerToolbar.title)
    }

    @Test
    fun videoActivityShowsAFrameOfAVideoSentAsAContentUri() {
        val uri = Uri.parse("content://media/external/video/media/7")
        // A content URI's frame is registered under the context and the URI, which is how the
        // preview looks it up.
        ShadowMediaMetadataRetriever.addFrame(RuntimeEnvironment.getApplication(), uri, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))
        val sent = Robolectric.buildActivity(VideoActivity::class.java, Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4")).setup().get()
        // The preview frame arrives after setup, so the test polls until the 64-wide bitmap is
        // drawn.
        waitUntil { (sent.findViewById<ImageView>(R.id.video_preview)!!.drawable as? BitmapDrawable)?.bitmap?.width == 64 }
    }

    @Test
    fun videoActivityOpensTheSentVideoInThePlayerThatPlaysPausesAndSeeks() {
        val uri = Uri.fromFile(putFile("Download/clip.mp4"))
        // 60 000 ms is what makes the duration label read "01:00".
        playable(uri, 60_000)
        // A file URI's frame is registered under its plain path instead of the URI.
        ShadowMediaMetadataRetriever.addFrame(uri.path, 0, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888))
        val sent = Robolectric.buildActivity(VideoActivity::class.java, Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/mp4")).setup().get()
        waitUntil { sent.findViewById<ImageView>(R.id.video_preview)!!.drawable != null }
        sent.findViewById<View>(R.id.video_play_outline)!!.tap()
        val player = openNext(sent, VideoPlayerActivity::class.java)
        idle()
        val time = player.binding.bottomVideoTimeHolder
        assertTrue(player.isPlaying && player.player.isPlaying)
        assertEquals("01:00", time.videoDuration.text.toString())

        time.videoTogglePlayPause.tap()
        assertFalse(player.player.isPlaying)
        val paused = player.player.currentPosition
        // A tap on the total time skips 10 s ahead and a tap on the current time skips back; the
        // player is paused first so the clock can't move the expected positions.
        time.videoDuration.tap()
        idle()
        assertEquals(paused + 10_000, player.player.currentPosition)
        assertEquals(paused + 10_000, time.videoSeekbar.progress)
        time.videoCurrTime.tap()
        idle()
        assertEquals(paused, time.videoSeekbar.progress)

        time.videoTogglePlayPause.tap()
        // Advances the looper clock by 3 s of play; only 2 s are asked of the seekbar, leaving
        // room for it to trail the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(time.videoSeekbar.progress >= 2_000)

        // The picture fills the screen, and a tap on it hides the bars.
        assertEquals(player.binding.videoPlayerHolder.width to player.binding.videoPlayerHolder.height,
            player.binding.videoSurface.width to player.binding.videoSurface.height)
        player.binding.videoSurfaceFrame.tap()
        // Waits out the double-tap window so the tap counts as a single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(View.GONE, player.binding.videoAppbar.visibility)
    }

    @Test
    fun panoramasOpenFromTheViewerAndTheirViewsTakeTheImageOrVideo() {
        val wide = putImage("DCIM/Pano/wide.png", 8, 2)
        val viewer = openViewer(wide)
        val outline = viewer.binding.viewPager.findViewWithTag<View>(wide.path)!!.findViewById<View>(R.id.panorama_outline)!!
        assertEquals(View.VISIBLE, outline.visibility)
        outline.tap()
        val photo = openNext(viewer, PanoramaPhotoActivity::class.java)
        // The panorama view's first child holds the loaded bitmap; width 8 is the source's, so the
        // wide image itself was loaded.
        val image = photo.findViewById<VrPanoramaView>(R.id.panorama_view)!!.getChildAt(0) as ImageView
        assertEquals(8, (image.drawable as BitmapDrawable).bitmap.width)
        photo.binding.cardboard.tap()
        // No VR is present under Robolectric, so the cardboard button can only show this toast.
        assertEquals(photo.getString(R.string.vr_unavailable), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        val uri = Uri.fromFile(putFile("DCIM/Pano/wide.mp4"))
        playable(uri, 5_000)
        // The panorama player gets a bare data URI with no MIME type; 5 000 ms must read "00:05".
        val video = Robolectric.buildActivity(PanoramaVideoActivity::class.java, Intent().setData(uri)).setup().get()
        assertEquals("00:05", video.binding.bottomVideoTimeHolder.videoDuration.text.toString())
        video.binding.bottomVideoTimeHolder.videoTogglePlayPause.tap()
        assertTrue(video.isPlaying)
    }
}
