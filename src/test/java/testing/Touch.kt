package testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Touches the view at its centre as a user does: a down and an up sent through its window (an activity's or a
 * dialog's), so the touch reaches whatever lies on top there. Fails when the view has no size or lies off its window;
 * a long touch is held past the long-press timeout. A list acts on its touched row once the pressed state has shown.
 */
fun View.tap(long: Boolean = false) {
    val looper = shadowOf(Looper.getMainLooper())
    // Run pending layout first, so that size and location are current.
    looper.idle()
    val at = IntArray(2).also { getLocationInWindow(it) }
    val x = at[0] + width / 2f
    val y = at[1] + height / 2f
    assertTrue("$this has no size", width > 0 && height > 0)
    // Window coordinates are checked against the root view, which spans the window.
    assertTrue("$this lies off its window", x < rootView.width && y < rootView.height)
    val down = SystemClock.uptimeMillis()
    rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    // 800 ms outlasts the long-press timeout; 50 ms stays a plain tap.
    looper.idleFor(Duration.ofMillis(if (long) 800 else 50))
    rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    // A list acts on the row only after the pressed state has shown for this long.
    looper.idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration().toLong()))
}
