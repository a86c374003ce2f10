package ly.img.android.pesdk.ui.activity

import android.content.Intent
import editor.BaseEditorActivity

/**
 * Starts [intent] from the editor for a result that goes to [callback]; the editor activity hands
 * its results on through [onActivityResult].
 */
class EditorIntentLaunch(
    private val editor: BaseEditorActivity,
    private val callback: BaseEditorActivity.ActivityResultCallback,
    private val intent: Intent
) : Runnable {
    override fun run() {
        val requestCode = synchronized(pending) { (nextCode++).also { pending[it] = callback } }
        editor.startActivityForResult(intent, requestCode)
    }

    companion object {
        private val pending = HashMap<Int, BaseEditorActivity.ActivityResultCallback>()
        private var nextCode = 0x4C00

        /** Gives a result to the callback that waits for it; false if none waits for [requestCode]. */
        @JvmStatic
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
            val callback = synchronized(pending) { pending.remove(requestCode) } ?: return false
            callback.onResult(data, resultCode)
            return true
        }
    }
}
