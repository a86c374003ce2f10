package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.MotionEvent
import android.view.ViewGroup
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class SeekSliderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The slider is built on a context themed with the app theme.
     */
    private val editor = object : ContextThemeWrapper(app, R.style.Theme_Gallery), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }
    private val slider = SeekSlider(editor, null)
    private val reported = mutableListOf<Float>()
    private var stops = 0

    init {
        // The 400 px width fixes the track, which is the width minus twice edgeInset.
        Robolectric.buildActivity(Activity::class.java).setup().get().setContentView(slider, ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT))
        // Running the pending layout gives width and valueToX real values before any touch.
        shadowOf(Looper.getMainLooper()).idle()
        slider.setOnSeekBarChangeListener(object : SeekSlider.OnSeekBarChangeListener {
            override fun onProgressChanged(slider: SeekSlider, value: Float) {
                reported += value
            }

            override fun onStopTrackingTouch(slider: SeekSlider) {
                stops++
            }
        })
    }

    /**
     * Each event sits at y = 5 inside the slider, with down and event times of 0.
     */
    private fun touch(action: Int, x: Float) = slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5f, 0))

    private fun drag(toX: Float) {
        // The drag starts on the thumb's current x, because a touch away from the thumb does not
        // move it.
        touch(MotionEvent.ACTION_DOWN, slider.valueToX(slider.percentageProgress).toFloat())
        touch(MotionEvent.ACTION_MOVE, toX)
        touch(MotionEvent.ACTION_UP, toX)
    }

    @Test
    fun mapsADragOfTheThumbToItsValueRange() {
        val inset = slider.edgeInset
        // In -100..100, a quarter of this track from the inset maps to -50.
        val track = slider.width - 2 * inset

        drag(slider.width - inset)
        assertEquals(100f, slider.value, 0.01f)
        assertEquals(100f, reported.last(), 0.01f)
        assertEquals(1, stops)

        // A quarter of the track is -50 in -100..100, and past the start the value stays at min.
        drag(inset + track / 4)
        assertEquals(-50f, reported.last(), 0.5f)
        // An x of -30 lies left of the view, so the value is clamped to min.
        drag(-30f)
        assertEquals(-100f, reported.last(), 0.01f)

        // A touch away from the thumb does not move it.
        val count = reported.size
        touch(MotionEvent.ACTION_DOWN, slider.width - inset)
        assertEquals(count, reported.size)
        assertEquals(-100f, slider.value, 0.01f)
    }

    @Test
    fun aSnapValueHoldsTheThumbNearIt() {
        slider.snapValue = 0f
        slider.value = 60f
        // valueToX(0.5) is the track middle, which is value 0 in -100..100. Half the snap
        // threshold past it still reports exactly 0.
        drag(slider.valueToX(0.5f) + slider.snapThreshold / 2f)
        assertEquals(0f, reported.last(), 0f)
        // The far edge is well beyond the threshold, so the thumb leaves the snap and reaches max.
        drag(slider.width.toFloat())
        assertEquals(100f, reported.last(), 0.01f)
    }
}
