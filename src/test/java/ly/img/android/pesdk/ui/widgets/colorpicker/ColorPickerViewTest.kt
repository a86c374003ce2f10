package ly.img.android.pesdk.ui.widgets.colorpicker

import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ColorPickerViewTest {
    private fun touch(view: View, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))

    @Test
    fun picksTheColourFromHueAndSaturationValue() {
        val picker = ColorPickerView(RuntimeEnvironment.getApplication(), null)
        // Measuring and laying out at 400x200 gives the child views sizes, so touch positions are
        // meaningful.
        picker.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        picker.layout(0, 0, 400, 200)
        val picked = mutableListOf<Int>()
        picker.setListener { picked += it }

        val select = picker.selectView
        // Full saturation and value at the top right of the square; the hue bar runs from 360 at
        // the top to 0 at the bottom, so its middle is 180 (cyan) and three quarters down is 90.
        touch(select, select.width.toFloat(), 0f)
        assertEquals(Color.RED, picked.last())
        touch(picker.hueView, 1f, picker.hueView.height / 2f)
        assertEquals(Color.CYAN, picked.last())
        // contentRect is used so the bar's insets are skipped. Three quarters down from 360 gives
        // 360 × 0.25 = 90.
        touch(picker.hueView, 1f, picker.hueView.contentRect.top + picker.hueView.contentRect.height() * 0.75f)
        assertEquals(Color.HSVToColor(floatArrayOf(90f, 1f, 1f)), picked.last())

        // Bottom left of the square is black; the bottom of the alpha bar is transparent.
        touch(select, 0f, select.height.toFloat())
        assertEquals(Color.BLACK, picked.last())
        // The alpha bar's bottom gives alpha 0, and with the black already picked every channel is
        // 0.
        touch(picker.alphaView, 1f, picker.alphaView.height.toFloat())
        assertEquals(0x00000000, picked.last())

        // A colour set from outside moves the controls without calling back.
        picker.setSelectedColor(0x80FFFF00.toInt())
        // Five colours were picked by touch, and the outside set adds none.
        assertEquals(5, picked.size)
        // 0x80FFFF00 is yellow at half alpha: hue 60, alpha 0x80, and an opaque yellow in the
        // square.
        assertEquals(60f, picker.hueView.hue, 0.01f)
        assertEquals(0x80, picker.alphaView.alphaSelection)
        assertEquals(0xFFFFFF00.toInt(), select.colorSelection)
    }
}
