package sticker

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Typeface
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.smart.WeatherProvider
import ly.img.android.pesdk.backend.sticker_smart.MeasureUnit
import ly.img.android.pesdk.backend.sticker_smart.SmartWeatherSticker
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SettingsList
import state.StateHolder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SmartStickerTest {
    @Test
    fun aWeekdayStickerDrawsTodaysNameIntoABitmap() {
        val sticker = WeekdayBlackSticker(RuntimeEnvironment.getApplication())
        // This is today's name in the default locale, the text the sticker is expected to draw.
        val weekday = SimpleDateFormat("EEEE", Locale.getDefault()).format(Date())
        // Its font comes from the app's assets, not the fallback for a file that can't be read.
        assertNotSame(Typeface.DEFAULT_BOLD, sticker.drawableFont.typeface)

        // A source made from the sticker's class draws through a canvas at the sticker's own size.
        val source = ImageSource.create(WeekdayBlackSticker::class.java)
        assertEquals(ImageFileFormat.CANVAS, source.getImageFormat())
        assertEquals(sticker.size, source.size)
        val bitmap = source.getBitmap(sticker.size.width, sticker.size.height, true)!!
        assertEquals(sticker.size.width, bitmap.width)

        // Robolectric's canvas keeps the text it was asked to draw, not its pixels.
        val canvas = Canvas(Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888))
        sticker.draw(canvas)
        val drawn = (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it).text }
        // The text may be drawn more than once, but it must always be the weekday.
        assertEquals(listOf(weekday), drawn.distinct())
    }

    /**
     * A provider that always reports 71.6 °F; the sticker draws it rounded, as "72°F".
     */
    class Fahrenheit : WeatherProvider() {
        override fun temp() = 71.6f
        override fun temperatureUnit() = MeasureUnit.Fahrenheit
    }

    /**
     * The stickers find the editor's state through their context, so this context must be a
     * StateHolder.
     */
    private class Editor(base: Context, private val handler: StateHandler) : ContextWrapper(base), StateHolder {
        override fun getStateHandler() = handler
    }

    private fun drawnText(sticker: SmartWeatherSticker): List<String> {
        val canvas = Canvas(Bitmap.createBitmap(sticker.size.width, sticker.size.height, Bitmap.Config.ARGB_8888))
        sticker.draw(canvas)
        return (0 until shadowOf(canvas).textHistoryCount).map { shadowOf(canvas).getDrawnTextEvent(it).text }
    }

    @Test
    fun weatherStickersDrawTheTemperatureTheirProviderGives() {
        val app = RuntimeEnvironment.getApplication()
        // With no provider named, the stickers say so.
        val plain = Editor(app, StateHandler(app, SettingsList(ConfigMode.PESDK)))
        assertEquals(listOf("Error"), drawnText(SmartWeatherCloudSticker1(plain)))

        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        @Suppress("UNCHECKED_CAST")
        handler[SmartStickerConfig::class.java].weatherProviderClassValue = Fahrenheit::class.java as Class<WeatherProvider>
        assertEquals(listOf("72°F"), drawnText(ThermostatBlackSticker(Editor(app, handler))))
        // The provider the setting creates is given the handler it belongs to.
        assertSame(handler, handler[SmartStickerConfig::class.java].weatherProvider.value!!.stateHandler)
    }
}
