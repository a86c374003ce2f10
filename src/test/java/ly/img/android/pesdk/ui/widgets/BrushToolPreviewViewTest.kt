package ly.img.android.pesdk.ui.widgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.View.MeasureSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrushToolPreviewViewTest {

    @Test
    fun thePreviewDrawsItsCurveInTheBrushSizeAndColour() {
        val view = BrushToolPreviewView(RuntimeEnvironment.getApplication(), null).apply {
            // Size is a fraction, not pixels: see the stroke width below.
            size = 0.05
            color = Color.RED
        }
        // Measured and laid out at 200 × 100, so the draw has real bounds.
        view.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        view.layout(0, 0, 200, 100)
        val canvas = Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
        view.draw(canvas)

        val shadow = shadowOf(canvas)
        // Exactly one path is drawn, so index 0 is the curve.
        assertEquals(1, shadow.pathPaintHistoryCount)
        val paint = shadow.getDrawnPathPaint(0)
        assertEquals(Color.RED, paint.color)
        // Inset by 11 px (the size plus 10 dp), the curve runs corner to corner of a 178 × 78 rect, as wide
        // as the brush's size relative to the rect's longer side (twice 0.05 × 178).
        assertEquals(17.8f, paint.strokeWidth, 1e-3f)
        val bounds = RectF()
        shadow.getDrawnPath(0).computeBounds(bounds, true)
        assertEquals(11f, bounds.left, 1e-3f)
        // 200 − 11 = 189: the same inset on the right as on the left.
        assertEquals(189f, bounds.right, 1e-3f)
    }
}
