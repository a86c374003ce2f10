package editor

import android.content.Intent

/** Starts [intent] from the editor [activity]; its result goes to [callback]. */
class ActivityStarter(
    private val activity: BaseEditorActivity,
    private val callback: BaseEditorActivity.ActivityResultCallback,
    private val intent: Intent
) : Runnable {
    override fun run() {
        // Uses the editor's overload, which stores callback under a new request code before
        // starting.
        activity.startActivityForResult(intent, callback)
    }
}
