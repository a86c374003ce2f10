package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.TrimSettings
import state.StateHolder

/**
 * Returns the [TrimSettings] of the given state holder.
 */
internal class TrimSettingsProvider(
    private val stateObservable: StateHolder
) : () -> TrimSettings {
    /**
     * Looked up on each call, so it follows the holder's current state handler.
     */
    override fun invoke() =
        stateObservable.stateHandler.get(TrimSettings::class.java)
}
