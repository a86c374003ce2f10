/*
 * On each touch, sets the panel's stateObservable due time 2000 ms ahead and makes sure its thread
 * runs.
 */
package ly.img.android.pesdk.ui.panels

import android.view.MotionEvent
import android.view.View

internal class OverlayTouchListener(private val panel: OverlayToolPanel)
    : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        panel.stateObservable.apply {
            dueTime = System.currentTimeMillis() + 2000
            ensureThreadStarted()
        }
        // Returning false leaves the event unconsumed.
        return false
    }

}
