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
            // A photo has no time (its presentation time stays -1, no frame is presented): every sprite is in range.
            if (loadState.videoSource == null) return true
            val sS = settings.startTimeInNano
            val eE = settings.getEndTimeInNano()
            // Both bounds are inclusive, and the time is the presentation time on the timeline. For
            // example, a time of 2_500 ns falls inside a range of 2_500 to 3_000.
            val time = videoState.presentationTime
            return sS <= time && time <= eE
        }

    override fun isSelectable(): Boolean = isEnabled || isInTimeRange

    fun isMovable(): Boolean = settings.active || settings.loaded

    override fun shouldDrawLayer(): Boolean = isEnabled && videoState.looping || isInTimeRange
}
