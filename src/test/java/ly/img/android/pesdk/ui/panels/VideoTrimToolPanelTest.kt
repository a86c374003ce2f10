package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.ContextWrapper
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import editor.panel.PanelConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.TrimSlider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
class VideoTrimToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A VESDK settings list backs this handler, so the trim and video states exist.
     */
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app, SettingsList(ConfigMode.VESDK)); override fun getStateHandler() = handler
    }
    /**
     * One second in nanoseconds, the unit of trim and presentation times.
     */
    private val second = 1_000_000_000L

    /**
     * Unlike a drag that idles afterwards, this one does not: the trim values are asserted right
     * after it.
     */
    private fun drag(slider: TrimSlider, fromTime: Long, toTime: Long) {
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.timeToX(fromTime), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, slider.timeToX(toTime), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, slider.timeToX(toTime), y, 0))
    }

    private fun openPanel(): FrameLayout {
        // The uri is only the shadow extractor's key: no file is written for it.
        val uri = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        // Ten seconds, given in microseconds.
        format.setLong(MediaFormat.KEY_DURATION, 10_000_000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), format, ByteArray(4))
        editor.stateHandler[LoadSettings::class.java].source = uri
        // Reads the registered track's info, giving the slider its 0–10 s range.
        editor.stateHandler.getState(LoadState::class.java).loadSourceInfo()

        // The trim tool is licensed: the menu refuses it, so the test attaches its panel directly.
        UiState.setSecondaryConfig(PanelConfig(VideoTrimToolPanel::class.java, "imgly_tool_trim"))
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_trim")
        // Confirms the menu refused the tool, so the panel is attached by hand below.
        assertNotEquals("imgly_tool_trim", menu.currentToolId)
        val container = FrameLayout(editor)
        // Shown as an activity's content, the container is laid out, so the slider has a width for
        // timeToX.
        VideoTrimToolPanel(editor.stateHandler).attach(container)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(container)
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @Test
    fun draggingTheSliderThumbsSetsTheTrimStartAndEnd() {
        val container = openPanel()
        val slider = container.findViewById<TrimSlider>(R.id.trimSlider)!!

        val trim = editor.stateHandler[TrimSettings::class.java]
        drag(slider, 0L, 2 * second)
        assertEquals(2 * second.toDouble(), trim.startTime.toDouble(), 0.05 * second)
        // The end thumb starts at the full 10 s length and is dragged back to 8 s.
        drag(slider, 10 * second, 8 * second)
        assertEquals(8 * second.toDouble(), trim.endTime.toDouble(), 0.05 * second)
    }

    @Test
    fun thePlaybackTimeShowsInThePanel() {
        val container = openPanel()
        // 65 s is shown through the arguments 1 and 5.
        editor.stateHandler[VideoState::class.java].setPresentationTime(65 * second)
        assertEquals(app.getString(R.string.vesdk_trim_current_time, 1, 5), container.findViewById<TextView>(R.id.currentTime)!!.text.toString())
    }

    @Test
    fun theSourceInfoFitsTheSliderToTheTrimmedRange() {
        val slider = openPanel().findViewById<TrimSlider>(R.id.trimSlider)!!
        // Trims to 2 s..8 s, a 6 s span of the 10 s clip.
        editor.stateHandler[TrimSettings::class.java].apply { startTime = 2 * second; endTime = 8 * second }
        shadowOf(Looper.getMainLooper()).idle()

        // The load's source info (f_2 12) zooms the slider at once so that 2 s..8 s fills it.
        editor.stateHandler.getState(LoadState::class.java).dispatchEvent("LoadState.SOURCE_INFO", false)
        shadowOf(Looper.getMainLooper()).idle()
        // 10 s / 6 s ≈ 1.67: the zoom that makes 6 s fill the slider.
        assertEquals(10f / 6f, slider.timeViewZoom, 0.05f)
    }
}
