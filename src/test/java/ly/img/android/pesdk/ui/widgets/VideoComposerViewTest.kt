package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.view.ContextThemeWrapper
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.simplemobiletools.gallery.prp.R
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import android.view.ViewGroup
import model.VideoSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import state.SettingsList
import state.StateHolder
import java.io.File

@RunWith(RobolectricTestRunner::class)
class VideoComposerViewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextThemeWrapper(app, R.style.Theme_Gallery), StateHolder {
        // The handler uses the VESDK settings list, so the video states are present.
        private val handler = StateHandler(app, SettingsList(ConfigMode.VESDK)); override fun getStateHandler() = handler
    }
    /**
     * Times below are in nanoseconds: one second is 1_000_000_000.
     */
    private val second = 1_000_000_000L

    private fun clip(name: String, seconds: Long): Uri {
        // The four bytes only make the file exist. The shadow extractor supplies the track and its
        // duration.
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(4)) }
        val uri = Uri.fromFile(file)
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        // KEY_DURATION is in microseconds, so 4 seconds is 4_000_000.
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000)
        // The track is registered under the file's data source, so loading finds one 320x240 AVC
        // track of the given length.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), format, ByteArray(4))
        return uri
    }

    @Test
    fun aSecondClipIsReorderedAndTrimmed() {
        val handler = editor.stateHandler
        handler[LoadSettings::class.java].source = clip("a.mp4", 4)
        // The source info is loaded before refreshFromSource builds the composition's parts from
        // it.
        handler.getState(LoadState::class.java).loadSourceInfo()
        val composition = handler[VideoCompositionSettings::class.java]
        composition.refreshFromSource()
        // The composition tool is licensed too: its panel is attached directly.
        val screen = LinearLayout(editor).apply { orientation = LinearLayout.VERTICAL }
        val panel = VideoCompositionToolPanel(handler)
        panel.attach(screen)
        // The composer is taken from the direct children of the panel's tool view.
        val composer = (panel.toolView as ViewGroup).let { v -> (0 until v.childCount).map(v::getChildAt) }.first { it is VideoComposerView } as VideoComposerView
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(screen)
        shadowOf(Looper.getMainLooper()).idle()

        // Adding a picked clip (AddVideosAction) is licensed (COMPOSITION): the test starts behind
        // that check and puts the second clip in as the action does.
        composition.parts.add(VideoCompositionSettings.VideoPart(VideoSegment(clip("b.mp4", 2))).also { it.settings = composition })
        // Start times are recomputed once the new part is in the list.
        composition.updateStartTime(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Here a is the 4 s clip and b is the 2 s clip.
        val (a, b) = composition.parts

        // Dragging the first cell onto the second reorders the composition when the drag ends.
        val drag = composer.TouchCallback()
        val first = composer.findViewHolderForAdapterPosition(0)!!
        drag.onMove(composer, first, composer.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(composer, first)
        assertEquals(listOf(b, a), composition.parts.toList())
        // After the reorder, b (2 s) plays first, so a ends at 2 + 4 = 6 s.
        assertEquals(6 * second, a.end)

        // Tapping a clip selects it for the clip trim tool, whose slider then trims that clip.
        shadowOf(Looper.getMainLooper()).idle()
        // Clip a now sits at adapter position 1.
        composer.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.contentHolder)!!.performClick()
        assertSame(a, handler[VideoState::class.java].videoPart)
        val container = FrameLayout(editor)
        VideoCompositionTrimToolPanel(handler).attach(container)
        screen.addView(container)
        shadowOf(Looper.getMainLooper()).idle()
        val slider = container.findViewById<TrimSlider>(R.id.trimSlider)!!
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        // Moving the start handle from time 0 to 1 s trims a's first second.
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.timeToX(0L), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, slider.timeToX(second), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, slider.timeToX(second), y, 0))
        // The offset becomes 1 s and a's end moves from 6 s to 5 s. The 5% tolerance absorbs pixel
        // rounding.
        assertEquals(second.toDouble(), a.offset.toDouble(), 0.05 * second)
        assertEquals(5 * second.toDouble(), a.end.toDouble(), 0.05 * second)

        // The clip trim panel's play option follows the playback.
        val play = handler[UiConfigComposition::class.java].quickOptionListTrimView.first { it is ActivatableOptionItem && it.mode == 2 } as ActivatableOptionItem
        handler[VideoState::class.java].startPlayback()
        // The item's enabled flag tracks playback start and stop.
        assertTrue(play.enabled)
        handler[VideoState::class.java].stopPlayback()
        assertFalse(play.enabled)
    }
}
