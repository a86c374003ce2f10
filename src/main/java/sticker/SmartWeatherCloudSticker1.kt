package sticker

import android.content.Context
import android.graphics.Color
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * White cloud icon on top of white text, in a half-transparent white box (Int.MAX_VALUE, as ThermostatWhiteSticker).
 */
class SmartWeatherCloudSticker1(context: Context):
        SmartWeatherSticker(context, Color.WHITE, R.drawable.imgly_smart_weather_cloud_white, Int.MAX_VALUE, iconAlignment = SmartWeatherSticker.IconAlignment.Top)
