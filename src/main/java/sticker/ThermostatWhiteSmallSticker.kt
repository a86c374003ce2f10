package sticker

import android.content.Context
import android.graphics.Color
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * Weather sticker with white colour and the white thermostat drawable, with the icon aligned left
 * through SmartWeatherSticker.
 */
class ThermostatWhiteSmallSticker(context: Context):
        SmartWeatherSticker(context, Color.WHITE, R.drawable.imgly_smart_weather_thermostat_white, iconAlignment = SmartWeatherSticker.IconAlignment.Left)
