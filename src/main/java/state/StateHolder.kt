package state

import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A view, activity or other object that reaches the editor's StateHandler.
 */
interface StateHolder {
    val stateHandler: StateHandler
}
