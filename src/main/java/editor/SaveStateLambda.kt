package editor

import kotlin.jvm.internal.Ref
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.ui.activity.EditorActivity

/** Starts the export once its output target is set; [saveToDisk] says whether a file is written. */
class SaveStateLambda(
    private val activity: EditorActivity,
    private val saveState: EditorSaveState,
    private val saveToDisk: Ref.BooleanRef
) : () -> Unit {
    /**
     * The flag is read when invoked, not when made, so a change to the shared BooleanRef in
     * between counts.
     */
    override fun invoke() = EditorActivity.startExport(activity, saveState, saveToDisk.element)
}
