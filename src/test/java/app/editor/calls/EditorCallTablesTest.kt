package app.editor.calls

import android.graphics.Rect
import android.os.Looper
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.VideoEditorActivity
import ly.img.android.pesdk.ui.activity.startEditor
import ly.img.android.pesdk.ui.activity.testPhoto
import ly.img.android.pesdk.ui.activity.testVideo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The call tables of the show state, the video state and the composition, in a started editor. */
@RunWith(RobolectricTestRunner::class)
class EditorCallTablesTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Polls up to 2000 times, each a 10 ms sleep and 200 ms of main looper time; when time runs
     * out it returns without failing and leaves that to the asserts.
     */
    private fun await(condition: () -> Boolean) {
        var waited = 0
        while (!condition() && waited++ < 2000) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    @Test
    fun theShownImageFollowsARotationOfTheCrop() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto(width = 40, height = 20))
        val showState = editor.stateHandler[EditorShowState::class.java]
        val transform = editor.stateHandler[TransformSettings::class.java]
        // A square 400x400 stage, so the turned crop has to fit by its longer side.
        showState.viewRect.set(0, 0, 400, 400)
        val before = Rect(showState.cropRect)

        // Turning the 40x20 photo by 90 gives a new crop rect, which the show state has to pick
        // up.
        transform.rotateTo(90)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // The show state holds the turned crop, and the crop fills the stage about its centre.
        val crop = transform.obtainCropRect()
        assertEquals(Rect().also { crop.round(it) }, showState.cropRect)
        assertNotEquals(before, showState.cropRect)
        val shown = android.graphics.RectF(crop).also { showState.transformation.mapRect(it) }
        assertEquals(200f, shown.centerX(), 1e-3f)
        assertEquals(200f, shown.centerY(), 1e-3f)
        // Whichever side is longer after the turn spans the full 400.
        assertEquals(400f, Math.max(shown.width(), shown.height()), 1e-3f)
        // The crop rect came from a pool and goes back to it.
        crop.recycle()
    }

    @Test
    fun theVideoPlaysWithinTheTrim() {
        val editor = startEditor(VideoEditorActivity::class.java, ConfigMode.VESDK, testVideo("trimmed.mp4", 10_000_000L))
        val videoState = editor.stateHandler[VideoState::class.java]
        val trim = editor.stateHandler[TrimSettings::class.java]

        trim.startTime = 2_000_000_000L
        trim.endTime = 3_000_000_000L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // The current time lies within the trim, both bounds included.
        assertTrue(videoState.currentTime in 2_000_000_000L..3_000_000_000L)
    }

    @Test
    fun aNewVideoBecomesTheCompositionsClip() {
        val editor = startEditor(VideoEditorActivity::class.java, ConfigMode.VESDK, testVideo("first.mp4", 10_000_000L))
        val composition = editor.stateHandler[VideoCompositionSettings::class.java]
        val loadState = editor.stateHandler[LoadState::class.java]
        val first = loadState.videoSource

        editor.stateHandler[LoadSettings::class.java].source = testVideo("second.mp4", 10_000_000L)
        // The new source alone is not enough; the composition must also have taken it as its first
        // part.
        await { loadState.videoSource != first && composition.parts.firstOrNull()?.source == loadState.videoSource }

        // The new video replaces the clip instead of being added beside it.
        assertEquals(1, composition.parts.size)
        assertEquals(loadState.videoSource, composition.parts[0].source)
        assertNotEquals(first, composition.parts[0].source)
    }
}
