package ly.img.android.pesdk.backend.layer

import android.view.MotionEvent
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FocusLayerTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication())
    private val focus = handler.getStateModel(FocusSettings::class.java)
    private val layer = FocusLayer(handler).apply {
        val showState = handler.getStateModel(EditorShowState::class.java)
        showState.cropRect.set(0, 0, 1000, 1000)
        // The view and the crop are both 1000 px, so each pixel is 0.001 of a focus ratio.
        onSizeChanged(1000, 1000)
        syncFromState(showState)
        onActivated()
    }

    private fun drag(fromX: Float, fromY: Float, toX: Float, toY: Float) {
        layer.onMotionEvent(TouchEvent.obtain(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, fromY, 0), null))
        layer.onMotionEvent(TouchEvent.obtain(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0), null))
    }

    @Test
    fun aDragMovesTheRadialFocusAndTheThumbTurnsIt() {
        focus.focusType = FocusSettings.FocusType.RADIAL

        // Away from the circle and the thumbs: the focus follows the finger.
        drag(300f, 300f, 350f, 320f)
        // A move of (50, 20) px out of 1000 takes the centre from 0.5 to 0.55 and 0.52.
        assertEquals(0.55, focus.x, 1e-4)
        assertEquals(0.52, focus.y, 1e-4)
        // Moving the centre does not resize the focus.
        assertEquals(0.2, focus.widthRatio, 1e-4)

        // On the thumb above the centre (550, 520), 300 px out: turned a quarter around the centre.
        drag(550f, 220f, 850f, 520f)
        // Going from straight above the centre to straight right of it is a 90° turn; adding 360
        // keeps a negative rotation comparable.
        assertEquals(90f, (focus.rotation + 360f) % 360f, 0.01f)
        // The thumb ends 300 px from the centre, which is a height ratio of 0.3 of 1000.
        assertEquals(0.3, focus.heightRatio, 1e-4)
        assertEquals(0.55, focus.x, 1e-4)
    }

    @Test
    fun withoutAFocusTypeTheLayerLeavesTheFocusAlone() {
        // With no focus type set, the same drag leaves x at 0.5.
        drag(300f, 300f, 350f, 320f)
        assertEquals(0.5, focus.x, 1e-9)
    }
}
