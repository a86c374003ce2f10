package calls

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.EditorSaveState

/**
 * Gets the Uri an export is to write to: with one, the save state takes it and the export starts
 * ([startSave]); without one (no storage permission, or no entry could be made) [onNoOutput] runs.
 */
class SaveResultCallback(
    private val saveState: EditorSaveState,
    private val onNoOutput: () -> Unit,
    private val startSave: () -> Unit
) : (Uri?) -> Unit {
    override fun invoke(uri: Uri?) {
        if (uri == null) {
            onNoOutput()
        } else {
            // The Uri is set before the export starts, so the export writes to it.
            saveState.outputUri = uri
            startSave()
        }
    }
}
