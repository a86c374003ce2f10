package sticker

import android.content.Context
import android.graphics.Color
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker

/**
 * White cloud icon on top of white text, no box.
 */
class SmartWeatherCloudSticker2(context: Context):
        SmartWeatherSticker(context, Color.WHITE, R.drawable.imgly_smart_weather_cloud_white, iconAlignment = SmartWeatherSticker.IconAlignment.Top)
