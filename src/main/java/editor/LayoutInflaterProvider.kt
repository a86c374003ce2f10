package editor

import android.view.LayoutInflater
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A context (the editor's) that hands its views the inflater to use, themed on request, and the
 * editor's configuration (its [StateHandler], which knows the config mode).
 */
interface LayoutInflaterProvider {
    val layoutInflater: LayoutInflater

    /**
     * Takes a theme id; BaseEditorActivity.DEFAULT_THEME, 0, keeps the context's own theme.
     */
    fun getThemedLayoutInflater(theme: Int): LayoutInflater

    val config: StateHandler
}
