/*
 * Function object returning the UiState model from the holder's state handler, looked up again on
 * each invoke.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.ui.model.state.UiState
import state.StateHolder

class UiStateProvider(private val stateHandlerOwner: StateHolder) : () -> UiState {
    override fun invoke(): UiState {
        return stateHandlerOwner.stateHandler.getStateModel(UiState::class.java)
    }
}
