package editor

import android.net.Uri
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.activity.EditorActivity

/** When the export has written its output, hands the source and the result on as the editor's result. */
class SaveResultLambda(private val activity: EditorActivity) : (StateHandler, Uri?, Uri?) -> Unit {
    /**
     * Source and result may each be null and are passed on as they are.
     */
    override fun invoke(stateHandler: StateHandler, source: Uri?, result: Uri?) =
        activity.startSavingResult(source, result, true)
}
