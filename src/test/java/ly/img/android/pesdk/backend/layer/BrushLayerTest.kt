package ly.img.android.pesdk.backend.layer

import android.graphics.Color
import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent
import app.brush.StrokeRenderer
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.RectContext
import ly.img.android.pesdk.utils.TouchEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BrushLayerTest {
    private val handler = StateHandler(RuntimeEnvironment.getApplication())
    // The brush is licence-gated; the test starts behind the check, with the settings themselves.
    private val brush = handler.getStateModel(BrushSettings::class.java).apply {
        brushSize = 0.05f
        setBrushColor(Color.RED)
        // Put in the layer list first and then made active, so the layer takes the touches below.
        handler.getStateModel(LayerListSettings::class.java).addLayer(this)
        setActive(true, true)
    }
    /**
     * A 200 × 100 image rect, so touches are stored as fractions of 200 and 100.
     */
    private val layer = (brush.layer as BrushLayer).apply { setImageRect(Rect(0, 0, 200, 100)) }

    private fun touch(action: Int, x: Float, y: Float) =
        layer.onMotionEvent(TouchEvent.obtain(MotionEvent.obtain(0, 0, action, x, y, 0), null))

    /**
     * A horizontal stroke at y 50, running from x 20 to x 180.
     */
    private fun stroke() {
        touch(MotionEvent.ACTION_DOWN, 20f, 50f)
        touch(MotionEvent.ACTION_MOVE, 100f, 50f)
        touch(MotionEvent.ACTION_UP, 180f, 50f)
    }

    @Test
    fun aStrokeOnTheLayerIsKeptInTheSettingsAndLaidOutByTheRenderer() {
        stroke()

        val chunks = brush.painting.paintChunks
        assertEquals(1, chunks.size())
        val chunk = chunks[0]
        assertEquals(Color.RED, chunk.brush.color)
        // The touches are kept relative to the image rect.
        val point = FloatArray(2)
        // Point 2 is the up touch: 180 / 200 = 0.9 and 50 / 100 = 0.5.
        chunk.points.getPoint(2, point)
        assertEquals(0.9f, point[0], 1e-6f)
        assertEquals(0.5f, point[1], 1e-6f)

        // The renderer lays the stroke's path through its points in the buffer's pixels; the GPU
        // stamps the brush along it from there (not run here).
        val renderer = StrokeRenderer(chunk, RectContext(Rect(0, 0, 400, 200)))
        renderer.updatePath()
        val bounds = RectF()
        renderer.path.computeBounds(bounds, true)
        // A straight line has no height, so top and bottom are both 100.
        assertEquals(RectF(40f, 100f, 360f, 100f), bounds)

        // The same stroke in a buffer of a new size (the image rect changed) is laid out anew in its pixels.
        renderer.setChunk(chunk, RectContext(Rect(0, 0, 200, 100)))
        renderer.updatePath()
        renderer.path.computeBounds(bounds, true)
        // In 200 × 100 pixels the points come back as the original touches.
        assertEquals(RectF(20f, 50f, 180f, 50f), bounds)
    }

    @Test
    fun withoutTheLicenceTheBrushResetKeepsTheStrokes() {
        stroke()
        // Without a licence the reset leaves both the strokes and the colour as they were.
        brush.resetToDefaults()
        assertEquals(1, brush.painting.paintChunks.size())
        assertEquals(Color.RED, brush.getBrushColor())
    }
}
