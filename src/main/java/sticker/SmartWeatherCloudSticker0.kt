package sticker

import android.content.Context
import android.graphics.Color
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * Black cloud icon on top of black text, no box.
 */
class SmartWeatherCloudSticker0(context: Context):
        SmartWeatherSticker(context, Color.BLACK, R.drawable.imgly_smart_weather_cloud_black, iconAlignment = SmartWeatherSticker.IconAlignment.Top)
