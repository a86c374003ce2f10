/*
 * Keeps the app's choice of WeatherProvider class, builds one provider from it on first use, and
 * lets callers refresh every sticker layer driven by weather. The provider is created by
 * reflection and given this settings handler as its stateHandler.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.ThreadUtils

open class SmartStickerConfig : ImglySettings {

    constructor() : this(null)

    constructor(parcel: Parcel?) : super(parcel)

    /**
     * The app's WeatherProvider class; none by default.
     */
    var weatherProviderClassValue: Class<WeatherProvider>? by ImglySettings.Setting<Class<WeatherProvider>?>(
        null, Class::class.java, RevertStrategy.PRIMITIVE, true, arrayOf(),
        null, null, null, null, null
    )

    /**
     * Built lazily through the class's no-argument constructor via newInstance. It stays null when
     * no class is set.
     */
    val weatherProvider: LazyValue<WeatherProvider?> = LazyValue() {
        weatherProviderClassValue?.newInstance()?.also { it.stateHandler = settingsHandler }
    }

    fun updateWeatherStickers() {

        // Walks the layers inside doWithLayers. A layer qualifies only if it is an image sticker
        // whose selected sticker's image source reports the WeatherProvider provider. Each
        // qualifying layer gets its own CONFIG event, run on the main thread.
        getStateModel(LayerListSettings::class.java).doWithLayers {
            for (layer in it) {
                if (layer is ImageStickerLayerSettings && layer.selectedSticker.imageSource.hasProvider("WeatherProvider")) {
                    ThreadUtils.runOnMainThread {
                        layer.dispatchEvent("ImageStickerLayerSettings.CONFIG", false)
                    }
                }
            }
        }
    }

    public final override fun clone(): Any = super.clone()

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartStickerConfig> = object : Parcelable.Creator<SmartStickerConfig> {
            override fun createFromParcel(source: Parcel): SmartStickerConfig = SmartStickerConfig(source)

            override fun newArray(size: Int): Array<SmartStickerConfig?> = arrayOfNulls(size)
        }
    }

}
