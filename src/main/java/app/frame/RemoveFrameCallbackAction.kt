/*
 * A cancellation handler that removes the posted runnable from the host's handler, whatever the
 * cause.
 */
package app.frame

class RemoveFrameCallbackAction(val host: FrameHandler, val callback: Runnable) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        host.handler.removeCallbacks(callback)
    }
}
