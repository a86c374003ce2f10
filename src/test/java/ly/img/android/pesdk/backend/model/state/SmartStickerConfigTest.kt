package ly.img.android.pesdk.backend.model.state

import android.os.Looper
import com.simplemobiletools.gallery.prp.R
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sticker.ThermostatBlackSticker
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class SmartStickerConfigTest {
    @Test
    fun aWeatherUpdateRefreshesTheWeatherStickerLayersOnly() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        val layers = handler[LayerListSettings::class.java]
        // One sticker from the ThermostatBlackSticker class and one from a drawable; only one
        // refresh is expected.
        for (asset in listOf(
            ImageStickerAsset("thermostat", ImageSource.create(ThermostatBlackSticker::class.java), 1),
            ImageStickerAsset("grin", R.drawable.imgly_sticker_emoticons_grin, 1)
        )) layers.addLayer(handler.createInstance(ImageStickerLayerSettings::class.java, asset))
        val config = handler[SmartStickerConfig::class.java]
        // Lets the events from adding the layers run before counting starts.
        shadowOf(Looper.getMainLooper()).idle()
        var refreshed = 0
        handler.addOnceListener({ _, _ -> refreshed++ }, "ImageStickerLayerSettings.CONFIG")

        config.dispatchEvent("SmartStickerConfig.WEATHER_PROVIDER_UPDATE", false)
        // Runs anything the update posts before the count.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, refreshed)
    }
}
