package export

import app.opengl.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/**
 * A saver that runs one export (RoxSaveOperation's AbstractRoxSaver): the [operation] calls
 * [doAChunkOfWork] on each render pass until [isFinished]; EditorSaveState.exportOptions holds
 * the running one.
 */
abstract class ExportOptions(@JvmField protected val operation: RoxSaveOperation) {

    /**
     * Read from the operation on each access, not cached.
     */
    val stateHandler: StateHandler
        get() = operation.stateHandler

    /** Whether the export is done. */
    var isFinished = false
        /**
         * Only subclasses set it; the operation calls doAChunkOfWork until it is true.
         */
        protected set

    /** While true (the editor is hidden), each pass does less work. */
    @JvmField
    protected var lowPriority = false

    /**
     * Takes effect from the next call to doAChunkOfWork.
     */
    fun setLowPriority(lowPriority: Boolean) {
        this.lowPriority = lowPriority
    }

    /** The GL context was made anew: the saver sets up its GL objects again. */
    open fun onGlContextCreated() {}

    /** Does the next part of the export; returns a texture to show in the preview meanwhile, or null. */
    abstract fun doAChunkOfWork(): GlTexture?
}
