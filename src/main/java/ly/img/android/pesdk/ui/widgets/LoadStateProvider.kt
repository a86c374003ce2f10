package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.LoadState
import state.StateHolder

/**
 * Returns the [LoadState] of the given state holder.
 */
internal class LoadStateProvider(
    private val stateObservable: StateHolder
) : () -> LoadState {
    /**
     * Looked up on each call, following the holder's current state handler.
     */
    override fun invoke() =
        stateObservable.stateHandler.get(LoadState::class.java)
}
