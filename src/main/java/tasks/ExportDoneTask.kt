package tasks

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * Tells the save state's callback, on the main thread, that the export to [outputUri] is written.
 */
class ExportDoneTask(
    private val state: EditorSaveState,
    private val handler: StateHandler,
    private val sourceUri: Uri?,
    private val outputUri: Uri?,
) : Runnable {
    override fun run() {
        // Without an output URI nothing is reported. A missing source URI is passed as Uri.EMPTY.
        val outputUri = outputUri ?: return
        state.saveCallback?.onSaved(handler, outputUri, sourceUri ?: Uri.EMPTY)
    }
}
