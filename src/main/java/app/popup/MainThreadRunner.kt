/*
 * Runs a lambda at once when the current looper equals owner.handler's looper, and otherwise posts
 * it there as a kind 0 DispatchRunnable.
 */
package app.popup

import android.os.Looper

internal class MainThreadRunner(
    private val owner: PopupContainer,
) : Function1<Any?, Unit> {
    override fun invoke(payload: Any?) {
        val action = payload as Function0<Unit>
        if (owner.handler?.looper == Looper.myLooper()) {
            action()
        } else {
            owner.handler?.post(DispatchRunnable(0, action))
        }
    }
}
