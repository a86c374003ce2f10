/*
 * Prints an uncaught throwable's stack trace, then posts an s1_2 built from 5 and the target onto
 * the target.
 */
package app.listener

import androidx.appcompat.widget.s1_2

class ViewCrashHandler(view: CropState) : Thread.UncaughtExceptionHandler {
    @JvmField
    val target: CropState = view

    override fun uncaughtException(thread: Thread, e: Throwable) {
        e.printStackTrace()
        target.post(s1_2(5, target))
    }
}
