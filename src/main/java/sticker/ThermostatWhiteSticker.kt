package sticker

import android.content.Context
import android.graphics.Color
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * Weather sticker with the white thermostat drawable and Int.MAX_VALUE as the fourth argument,
 * with the icon aligned left.
 */
class ThermostatWhiteSticker(context: Context):
        SmartWeatherSticker(context, Color.WHITE, R.drawable.imgly_smart_weather_thermostat_white, Int.MAX_VALUE, iconAlignment = SmartWeatherSticker.IconAlignment.Left)
