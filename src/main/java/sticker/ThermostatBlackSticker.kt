package sticker

import android.content.Context
import android.graphics.Color
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * Weather sticker with black colour and the black thermostat drawable, with the icon aligned left
 * through SmartWeatherSticker.
 */
class ThermostatBlackSticker(context: Context):
        SmartWeatherSticker(context, Color.BLACK, R.drawable.imgly_smart_weather_thermostat_black, iconAlignment = SmartWeatherSticker.IconAlignment.Left)
