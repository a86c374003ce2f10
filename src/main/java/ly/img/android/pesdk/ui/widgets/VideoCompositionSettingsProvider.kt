/*
 * Callable that fetches VideoCompositionSettings from the given StateHolder's state handler each
 * time it is invoked, without caching.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import state.StateHolder

/**
 * Returns the [VideoCompositionSettings] of the given state holder.
 */
internal class VideoCompositionSettingsProvider(
    private val stateObservable: StateHolder
) : () -> VideoCompositionSettings {
    override fun invoke() =
        stateObservable.stateHandler.get(VideoCompositionSettings::class.java)
}
