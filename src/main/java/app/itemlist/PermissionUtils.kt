package app.itemlist

/**
 * The editor's runtime permission requests that wait for their result, by request code, with the
 * callback that hears how each ended.
 */
object PermissionUtils {
    interface ResultCallback {
        /** Every permission asked for is granted. */
        fun onSuccess()

        /** A permission was refused. */
        fun onCancel()
    }

    class CallbackHolder(@JvmField val listener: ResultCallback)

    /**
     * One entry per request code; putting a code again replaces its callback.
     */
    @JvmField
    val pendingRequests = HashMap<Int, CallbackHolder>()
}
