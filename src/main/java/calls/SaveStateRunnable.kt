package calls

import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.operator.rox.EditorContext
import ly.img.android.pesdk.backend.operator.rox.RoxOperation
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.utils.SupervisorIdleAction
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.recursiveClassArrayLoad

/**
 * An export with no preview to render it, run on the GL thread: the export chain renders until the
 * save state stops saving, then [listener] gets the output. It ends the GL job the activity counted
 * before posting it.
 */
class SaveStateRunnable(
    private val saveState: EditorSaveState,
    private val activity: EditorActivity,
    private val listener: EditorSaveState.SaveCallback
) : Runnable {
    override fun run() {
        val stateHandler = activity.stateHandler
        val context = EditorContext(stateHandler, true)
        try {
            // Builds the export's operation chain before any render.
            context.chainOperations(recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class.java), true)
            // Each pass renders the export. The loop ends only when the save state clears saving.
            while (saveState.saving) context.render(false)
            // The listener is called only with an output Uri. Uri.EMPTY stands in when the load
            // settings have no source.
            saveState.outputUri?.let { listener.onSaved(stateHandler, it, stateHandler[LoadSettings::class].source ?: android.net.Uri.EMPTY) }
        } finally {
            context.releaseGlContext()
            ThreadUtils.glSupervisorInstance.release(SupervisorIdleAction)
        }
    }
}
