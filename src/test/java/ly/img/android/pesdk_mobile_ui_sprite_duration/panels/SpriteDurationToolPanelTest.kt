package ly.img.android.pesdk_mobile_ui_sprite_duration.panels

import android.app.Activity
import android.view.ContextThemeWrapper
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.FrameLayout
import com.simplemobiletools.gallery.prp.R
import editor.EditorBuilder
import license.ConfigMode
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.ActivatableOptionItem
import ly.img.android.pesdk.ui.widgets.HorizontalListView
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk_mobile_ui_sprite_duration.model.state.UiConfigSpriteDuration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpriteDurationToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextThemeWrapper(app, R.style.Theme_Gallery), StateHolder {
        private val handler = StateHandler(app, SettingsList(ConfigMode.VESDK)); override fun getStateHandler() = handler
    }
    /**
     * Times are in nanoseconds: one second is 1_000_000_000.
     */
    private val second = 1_000_000_000L

    /**
     * timeToX turns times into slider x positions. The drag runs at mid-height, with DOWN, MOVE
     * and UP 50 ms apart.
     */
    private fun drag(slider: TrimSlider, fromTime: Long, toTime: Long) {
        val y = slider.height / 2f
        val time = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, slider.timeToX(fromTime), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, slider.timeToX(toTime), y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, slider.timeToX(toTime), y, 0))
    }

    private lateinit var panel: SpriteDurationToolPanel

    private fun openPanel(sticker: ImageStickerLayerSettings): FrameLayout {
        // The same clip path as the other test. KEY_DURATION is in microseconds, so 10_000_000
        // gives a 10 s clip.
        val uri = Uri.fromFile(File(app.cacheDir, "clip.mp4"))
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, 10_000_000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, uri, null), format, ByteArray(4))
        editor.stateHandler[LoadSettings::class.java].source = uri
        editor.stateHandler.getState(LoadState::class.java).loadSourceInfo()
        val layers = editor.stateHandler.getState(LayerListSettings::class.java)
        // The sticker is added and also selected, and the panel works on the selected layer.
        layers.addLayer(sticker)
        layers.setSelectedLayer(sticker)
        return attachPanel()
    }

    // The tool is licensed and nothing is granted: the panel is attached directly.
    private fun attachPanel(): FrameLayout {
        val container = FrameLayout(editor)
        // The panel is kept in a field so that a test can detach it afterwards.
        panel = SpriteDurationToolPanel(editor.stateHandler)
        panel.attach(container)
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(container)
        shadowOf(Looper.getMainLooper()).idle()
        return container
    }

    @Test
    fun theSliderSetsTheSelectedLayersStartAndEndTime() {
        val video = Uri.fromFile(File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(4)) })
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)
        format.setLong(MediaFormat.KEY_DURATION, 10_000_000)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, video, null), format, ByteArray(4))
        val settings = SettingsList(ConfigMode.VESDK)
        settings[LoadSettings::class.java].source = video
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The full editor activity starts from the intent built by EditorBuilder, carrying the
        // settings with the clip.
        val editor = Robolectric.buildActivity(VideoEditorActivity::class.java, EditorBuilder(caller, VideoEditorActivity::class.java).setSettingsList(settings).intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        var waited = 0
        // The loop polls until the source state leaves 1, for at most 2000 rounds. Each round
        // sleeps 10 ms and advances the main looper by 200 ms, so the background load can post
        // back.
        while (editor.stateHandler[LoadState::class.java].sourceState == 1 && waited++ < 2000) {
            Thread.sleep(10)
            looper.idleFor(Duration.ofMillis(200))
        }
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        val layers = editor.stateHandler[LayerListSettings::class.java]
        layers.addLayer(sticker)
        layers.setSelectedLayer(sticker)
        // The tool is licensed: the main menu lists none, so the test opens its panel in the editor.
        editor.menuState.openTool("imgly_tool_sprite_duration")
        looper.idleFor(Duration.ofMillis(200))
        // The slider is looked up in the panel the menu made current.
        val slider = (editor.menuState.currentPanel as SpriteDurationToolPanel).toolView!!.findViewById<TrimSlider>(R.id.trimSlider)!!

        // Dragging the start handle from 0 to 2 s sets the sticker's start time.
        drag(slider, 0L, 2 * second)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(2 * second.toDouble(), sticker.startTimeInNano.toDouble(), 0.05 * second)
        // Dragging the end handle from the clip's end at 10 s back to 8 s sets the end time.
        drag(slider, 10 * second, 8 * second)
        looper.idleFor(Duration.ofMillis(200))
        assertEquals(8 * second.toDouble(), sticker.getEndTimeInNano().toDouble(), 0.05 * second)
    }

    @Test
    fun aSliderChangeIsALocalStepThatThePanelsUndoAndRedoStep() {
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        val container = openPanel(sticker)
        val slider = container.findViewById<TrimSlider>(R.id.trimSlider)!!
        val quickOptions = container.findViewById<HorizontalListView>(R.id.quickOptionList)!!.adapter as ItemAdapter
        val (undo, redo) = listOf(SpriteDurationToolPanel.OPTION_UNDO, SpriteDurationToolPanel.OPTION_REDO).map { mode ->
            editor.stateHandler[UiConfigSpriteDuration::class.java].quickOptionListTrimView.first { it.mode == mode } as ActivatableOptionItem
        }
        val looper = shadowOf(Looper.getMainLooper())
        // A freshly opened panel has nothing to undo.
        assertFalse(undo.enabled)

        drag(slider, 0L, 2 * second)
        looper.idleFor(Duration.ofMillis(200))
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)

        // The click goes through the adapter's item listener, as a tap on the option would.
        quickOptions.itemClickListener!!.onItemClick(undo)
        looper.idleFor(Duration.ofMillis(200))
        // Undo restores the start time exactly to 0.
        assertEquals(0L, sticker.startTimeInNano)
        assertFalse(undo.enabled)
        assertTrue(redo.enabled)

        quickOptions.itemClickListener!!.onItemClick(redo)
        looper.idleFor(Duration.ofMillis(200))
        // Redo brings back the 2 s start, which sets undo again and clears redo.
        assertEquals(2 * second.toDouble(), sticker.startTimeInNano.toDouble(), 0.05 * second)
        assertTrue(undo.enabled)
        assertFalse(redo.enabled)
    }

    @Test
    fun leavingThePanelKeepsTheChangeAsAStepOfTheOptionsLevelOrRevertsIt() {
        val history = editor.stateHandler[HistoryState::class.java]
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        var slider = openPanel(sticker).findViewById<TrimSlider>(R.id.trimSlider)!!
        drag(slider, 0L, 2 * second)
        // detach(true) reverts the drag. The start time is back to 0 and level 1 has no undo.
        panel.detach(true)
        // The 400 ms idle covers the exit animation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(0L, sticker.startTimeInNano)
        assertFalse(history.hasUndo(1))

        // A new panel is attached for the same selected sticker.
        slider = attachPanel().findViewById<TrimSlider>(R.id.trimSlider)!!
        drag(slider, 0L, 2 * second)
        // detach(false) keeps the drag as one undo step at level 1. Undoing that step returns the
        // start time to 0.
        panel.detach(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(history.hasUndo(1))
        history.undo(1)
        assertEquals(0L, sticker.startTimeInNano)
    }
}
