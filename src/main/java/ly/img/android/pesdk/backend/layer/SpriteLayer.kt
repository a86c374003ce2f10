package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.layer.base.GlLayer
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoState
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/**
 * A base class for sprite layers that handles the visibility via [shouldDrawLayer], [isSelectable], [isMovable]
 * depending on the [SpriteLayerSettings] instance and the current video time.
 *
 * @param stateHandler A [StateHandler] instance.
 * @param settings A settings instance for the time range and movability.
 *
 * @see [SpriteLayerSettings]
 */
abstract class SpriteLayer(
    stateHandler: StateHandler,
    private val settings: SpriteLayerSettings,
) : GlLayer(stateHandler) {

    /**
     * These are looked up lazily, so the state models are only fetched when visibility is first
     * checked.
     */
    private val loadState by lazy { this.stateHandler.getStateModel(LoadState::class.java) }
    private val videoState by lazy { this.stateHandler.getStateModel(VideoState::class.java) }

    private val isInTimeRange: Boolean
        get() {
            val sS = settings.startTimeInNano
            val eE = settings.endTimeInNano
            // Both bounds are inclusive, and the time includes the timeline offset. For example, a
            // position of 2_000 ns with an offset of 500 ns gives a time of 2_500, which falls
            // inside a range of 2_500 to 3_000.
            val time = videoState.positionInNano + videoState.timeline.offsetInNano
            return sS <= time && time <= eE
        }

    override val isSelectable: Boolean
        get() = isEnabled || isInTimeRange

    val isMovable: Boolean
        get() = settings.isActive || settings.isLoaded

    override val shouldDrawLayer: Boolean
        get() = isEnabled && videoState.isLoop || isInTimeRange
}
