package export

import app.opengl.texture.GlTexture
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation

/**
 * An export in progress, run by the [RoxSaveOperation] one piece of work per render pass until it is finished.
 */
abstract class ExportOptions(@JvmField protected val operation: RoxSaveOperation) {

    val stateHandler: StateHandler
        get() = operation.stateHandler

    var isFinished = false
        protected set

    /** While true, each pass does less work, so that the device stays responsive. */
    @JvmField
    protected var lowPriority = false

    fun setLowPriority(lowPriority: Boolean) {
        this.lowPriority = lowPriority
    }

    /** The GL objects of the lost context are gone; they are made anew on their next use. */
    open fun onGlContextCreated() {}

    /** Does the next piece of the export; gives the texture to show in the preview, if any. */
    abstract fun doAChunkOfWork(): GlTexture?
}
