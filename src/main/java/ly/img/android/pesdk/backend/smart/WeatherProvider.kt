package ly.img.android.pesdk.backend.smart

import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.sticker_smart.MeasureUnit

/**
 * The source of the temperature that weather stickers show. The app names its class in
 * SmartStickerConfig, which makes one with its empty constructor; without one, the stickers show
 * no temperature.
 */
abstract class WeatherProvider {
    /** The editor's state handler, handed in by SmartStickerConfig when it makes the provider. */
    var stateHandler: StateHandler? = null

    /** The current temperature, in [temperatureUnit]. */
    abstract fun temp(): Float

    /**
     * The unit of every value temp() returns.
     */
    abstract fun temperatureUnit(): MeasureUnit

    /** The editor is shown again: a provider may go on updating. */
    open fun onResume() {}

    /** The editor is hidden: a provider may stop updating. */
    open fun onPause() {}
}
