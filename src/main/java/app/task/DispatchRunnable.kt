package app.task

import androidx.activity.n_2

/**
 * Runs one of three actions picked by kind: 0 counts down a CountdownCallback, 1 hands the payload
 * to n_2.e, and any other value invokes the payload as a function.
 */
class DispatchRunnable(val kind: Int, val payload: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // Counts one finished part down; completes at zero and fails when counted below zero.
                val callback = payload as CountdownCallback
                synchronized(callback.lock) {
                    if (!callback.isFinished) {
                        // The decrement and the zero check share one lock, so two parts finishing
                        // at once cannot both see zero; a count of 1 becomes 0 and completes.
                        val remaining = --callback.pendingCount
                        if (remaining <= 0L) {
                            if (remaining < 0L) {
                                callback.fail(IllegalStateException())
                            } else {
                                callback.complete()
                            }
                        }
                    }
                }
            }

            1 -> {
                n_2.e(payload)
                // The owning instance is never set here, so this task always ends with a NullPointerException.
                throw NullPointerException()
            }

            else -> (payload as () -> Unit).invoke()
        }
    }
}
