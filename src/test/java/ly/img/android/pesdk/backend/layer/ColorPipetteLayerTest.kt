package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.MotionEvent
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.TouchEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColorPipetteLayerTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication())
    private val pipette = handler.getStateModel(ColorPipetteState::class.java)
    private val layer = ColorPipetteLayer(handler).apply {
        val showState = handler.getStateModel(EditorShowState::class.java)
        // The crop and the image rect are both 1000 × 1000, so touch and image coordinates
        // coincide.
        showState.cropRect.set(0, 0, 1000, 1000)
        syncFromState(showState)
        setImageRect(Rect(0, 0, 1000, 1000))
    }

    private fun touch(action: Int, x: Float, y: Float) =
        layer.onMotionEvent(TouchEvent.obtain(MotionEvent.obtain(0, 0, action, x, y, 0), null))

    @Test
    fun aDragEasesThePipetteAlongInsideTheImageAndATapPutsItThere() {
        // The pipette starts at the image centre.
        assertEquals(500f, pipette.positionX)

        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // The move of (+200, +100) from the down point sends the target from (500, 500) to (700,
        // 600).
        touch(MotionEvent.ACTION_MOVE, 300f, 200f)
        // Half-way from where it was to where the drag takes it (700, 600).
        assertEquals(600f, pipette.positionX, 0.01f)
        // (500 + 600) / 2 = 550.
        assertEquals(550f, pipette.positionY, 0.01f)

        // Dragged past the right edge: held in the image (its last pixel column is 999).
        touch(MotionEvent.ACTION_MOVE, 1300f, 200f)
        // The target is held at 999 and the pipette eases half-way there from 600.
        assertEquals((999f + 600f) / 2f, pipette.positionX, 0.01f)
        touch(MotionEvent.ACTION_UP, 1300f, 200f)

        // A touch that moves only (2, 1) counts as a tap: the pipette jumps to the down point
        // without easing.
        touch(MotionEvent.ACTION_DOWN, 120f, 80f)
        touch(MotionEvent.ACTION_UP, 122f, 81f)
        assertEquals(120f, pipette.positionX, 0.01f)
        assertEquals(80f, pipette.positionY, 0.01f)
    }

    @Test
    fun theMagnifierIsCentredOnThePipette() {
        handler.getStateModel(LayerListSettings::class.java).activeLayer = pipette
        val centres = mutableListOf<Pair<Float, Float>>()
        layer.onDrawUI(object : Canvas(Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888)) {
            // Only circle centres are recorded; every other drawing call goes to the real canvas.
            override fun drawCircle(cx: Float, cy: Float, radius: Float, paint: Paint) { centres += cx to cy }
        })
        // The colour disc, the magnified area and both rings are drawn around the pipette at (500, 500).
        assertEquals(List(4) { 500f to 500f }, centres)
    }
}
