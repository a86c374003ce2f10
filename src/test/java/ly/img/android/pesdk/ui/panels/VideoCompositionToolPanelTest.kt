package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import com.simplemobiletools.gallery.prp.R
import editor.EditorBuilder
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
import ly.img.android.pesdk.ui.activity.openBehindLicence
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.model.state.UiConfigComposition
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.ui.widgets.VideoComposerView
import model.VideoSegment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tap
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import state.SettingsList
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoCompositionToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One second in nanoseconds, the unit of trim times and composition part ends.
     */
    private val second = 1_000_000_000L

    /**
     * Registers a fake AVC track of the given length with the shadow media extractor. The 4-byte
     * file only gives the uri something to point at. KEY_DURATION is in microseconds: 4 s →
     * 4_000_000.
     */
    private fun video(name: String, seconds: Long): Uri {
        val uri = Uri.fromFile(File(app.cacheDir, name).apply { writeBytes(ByteArray(4)) })
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, seconds * 1_000_000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), format, ByteArray(4))
        return uri
    }

    /**
     * Runs main-looper tasks due within the next 200 ms of simulated time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * One drag gesture at mid-height: down at fromTime's x, move and up at toTime's x. It idles
     * afterwards so the change reaches the settings and views.
     */
    private fun drag(slider: TrimSlider, fromTime: Long, toTime: Long) {
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.timeToX(fromTime), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, slider.timeToX(toTime), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, slider.timeToX(toTime), y, 0))
        idle()
    }

    /** The video editor started with a 4 s video, its composition panel open in the editor. */
    private fun openPanel(): Pair<EditorActivity, VideoCompositionToolPanel> {
        // VESDK settings with the 4 s clip as the source.
        val settings = SettingsList(ConfigMode.VESDK)
        settings[LoadSettings::class.java].source = video("a.mp4", 4)
        // EditorBuilder builds its intent from a calling activity, so a bare one is started first.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = Robolectric.buildActivity(VideoEditorActivity::class.java, EditorBuilder(caller, VideoEditorActivity::class.java).setSettingsList(settings).intent).setup().get()
        // Waits while the source state is still 1, for at most 2000 rounds of a real 10 ms sleep
        // followed by idling the main looper.
        var waited = 0
        while (editor.stateHandler[LoadState::class.java].sourceState == 1 && waited++ < 2000) {
            Thread.sleep(10)
            idle()
        }
        // The composition tool is licensed: the menu refuses it, so the test opens its panel on the tool stack.
        editor.menuState.openTool("imgly_tool_composition")
        // Confirms the menu refused the tool, so the panel below is the only way it opens.
        assertNotEquals("imgly_tool_composition", editor.menuState.currentToolId)
        val panel = VideoCompositionToolPanel(editor.stateHandler)
        editor.openBehindLicence("imgly_tool_composition", panel)
        idle()
        return editor to panel
    }

    @Test
    fun aSecondClipShowsInThePanelsListAndDraggingReordersIt() {
        val (editor, panel) = openPanel()
        // The composer view is found among the panel's direct children.
        val composer = (panel.toolView as ViewGroup).let { v -> (0 until v.childCount).map(v::getChildAt) }.first { it is VideoComposerView } as VideoComposerView
        val composition = editor.stateHandler[VideoCompositionSettings::class.java]
        // The loaded video as the composition's first clip (the composition's LoadCalls do this on load;
        // once a clip is there, this call keeps it).
        composition.refreshFromSource()
        idle()
        // One clip plus the add item after it.
        assertEquals(2, composer.adapter!!.itemCount)

        // The add item (after the clip) asks for a video to add.
        composer.findViewHolderForAdapterPosition(1)!!.itemView.tap()
        // Tapping the add item started an activity for result, which must be a pick.
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)

        // Adding a picked clip (AddVideosAction) is licensed: the test starts behind that check.
        composition.parts.add(VideoCompositionSettings.VideoPart(VideoSegment(video("b.mp4", 2))).also { it.settings = composition })
        composition.updateStartTime(true)
        composition.dispatchEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
        idle()
        // a is the 4 s source clip, b the added 2 s clip.
        val (a, b) = composition.parts
        assertEquals(3, composer.adapter!!.itemCount)
        // b sits right after a, which moves the add item to position 2.
        assertSame(b, ((composer.findViewHolderForAdapterPosition(1) as ItemAdapter.ItemHolder).item as VideoComposerView.VideoItem).video)

        // onMove swaps the two holders. clearView ends the drag, after which the composition holds
        // the new order.
        val drag = composer.TouchCallback()
        val first = composer.findViewHolderForAdapterPosition(0)!!
        drag.onMove(composer, first, composer.findViewHolderForAdapterPosition(1)!!)
        drag.clearView(composer, first)
        idle()
        assertEquals(listOf(b, a), composition.parts.toList())
        // With b first (0–2 s), a runs 2–6 s, so it ends at 6 × 10⁹ ns.
        assertEquals(6 * second, a.end)
        assertSame(b, ((composer.findViewHolderForAdapterPosition(0) as ItemAdapter.ItemHolder).item as VideoComposerView.VideoItem).video)
    }

    @Test
    fun trimmingSetsTheStartAndEndAndTheQuickOptionsFollowPlaybackAndHistory() {
        val (editor, panel) = openPanel()
        val handler = editor.stateHandler
        // Undo and redo items with modes 1 and 2 are added so the panel updates and handles them
        // alongside the play item.
        val options = handler[UiConfigComposition::class.java].quickOptionList
        val play = options.first { it is ActivatableOptionItem && it.mode == 0 } as ActivatableOptionItem
        val undo = ActivatableOptionItem(1, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_undo))
        val redo = ActivatableOptionItem(2, R.string.pesdk_editor_title_name, ImageSource.create(R.drawable.imgly_icon_redo))
        options.add(undo)
        options.add(redo)
        // Play is disabled first, so the assertion shows that starting playback enables it.
        play.enabled = false
        handler[VideoState::class.java].startPlayback()
        idle()
        assertTrue(play.enabled)

        val slider = panel.toolView!!.findViewById<TrimSlider>(R.id.trimSlider)!!
        // The start thumb goes 0 → 1 s and the end thumb 4 s → 3 s. The 0.05 s tolerance covers
        // pixel rounding in timeToX.
        drag(slider, 0L, second)
        drag(slider, 4 * second, 3 * second)
        val trim = handler[TrimSettings::class.java]
        assertEquals(second.toDouble(), trim.startTime.toDouble(), 0.05 * second)
        assertEquals(3 * second.toDouble(), trim.endTime.toDouble(), 0.05 * second)
        // 3 s − 1 s leaves 2 s, formatted from the arguments 0 and 2.
        assertEquals(app.getString(R.string.vesdk_trim_duration, 0, 2), panel.toolView!!.findViewById<TextView>(R.id.duration)!!.text.toString())
        // Each trim is a step of the panel, which its undo and redo options go through.
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)
        val click = panel.itemAdapter!!.itemClickListener!!
        click.onItemClick(undo)
        idle()
        // The first undo reverts the end drag, back to -1, its value before the drag.
        assertEquals(-1L, trim.endTime)
        assertTrue(redo.enabled)
        click.onItemClick(undo)
        idle()
        // The second undo reverts the start drag, leaving nothing more to undo.
        assertEquals(0L, trim.startTime)
        assertFalse(undo.enabled)
        click.onItemClick(redo)
        idle()
        assertEquals(second.toDouble(), trim.startTime.toDouble(), 0.05 * second)
        assertTrue(undo.enabled)
    }
}
