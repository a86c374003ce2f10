package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.VideoState
import state.StateHolder

/**
 * Returns the [VideoState] of the given state holder.
 */
internal class VideoStateProvider(
    private val stateObservable: StateHolder
) : () -> VideoState {
    /**
     * Looked up on each call, so it follows the holder's current state handler.
     */
    override fun invoke() =
        stateObservable.stateHandler.get(VideoState::class.java)
}
