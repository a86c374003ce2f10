package export

import app.opengl.texture.GlTexture

/**
 * A saver that runs one export (RoxSaveOperation's AbstractRoxSaver): the operation calls
 * [doAChunkOfWork] on each render pass until [isFinished]; EditorSaveState.exportOptions holds
 * the running one.
 */
abstract class ExportOptions {
    /** Whether the export is done. */
    abstract val isFinished: Boolean

    /** Does the next part of the export; returns a texture to show in the preview meanwhile, or null. */
    abstract fun doAChunkOfWork(): GlTexture?

    /** The GL context was made anew: the saver sets up its GL objects again. */
    open fun onGlContextCreated() {}

    /** Whether the export runs at low priority (while the editor is hidden). */
    open fun setLowPriority(lowPriority: Boolean) {}
}
