package ly.img.android.pesdk.backend.layer

import android.os.Looper
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FocusTasksTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication())
    private val layer = FocusLayer(handler)
    private val invalidations = mutableListOf<String>()

    init {
        // Collects the names of the overlay invalidations that the tasks fire.
        handler.addOnceListener({ name, _ -> invalidations.add(name) }, "EditorShowState.UI_OVERLAY_INVALID")
    }

    @Test
    fun theResetFadesTheHandlesOutOnlyWhileAFocusIsSet() {
        handler.getStateModel(FocusSettings::class.java).focusType = FocusSettings.FocusType.RADIAL
        FocusEnableTask(layer).run()
        // Enabling the focus shows the handles at full alpha.
        assertEquals(1f, layer.fadeAlpha)

        FocusResetTask(layer).run()
        // The fade runs on the main looper, and 3 s of idle time lets it finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(0f, layer.fadeAlpha)

        // Without a focus type the handles are left as they are; the UI is redrawn all the same.
        handler.getStateModel(FocusSettings::class.java).focusType = FocusSettings.FocusType.NO_FOCUS
        layer.fadeAlpha = 1f
        invalidations.clear()
        FocusResetTask(layer).run()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1f, layer.fadeAlpha)
        // distinct() because the task may invalidate more than once; only the event name is
        // checked.
        assertEquals(listOf("EditorShowState.UI_OVERLAY_INVALID"), invalidations.distinct())
    }
}
