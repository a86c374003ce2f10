package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import app.asset.model.FontAsset
import config.TextStickerConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SettingsList
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TextSpriteLayerTest {
    @Test
    fun aTextLayerDrawsItsTextIntoABitmap() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "image.png")
        // The source, the crop rect and the image rect are all 1000 × 1000, so the text is laid
        // out against the whole image.
        image.outputStream().use { Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        handler[LoadSettings::class.java].source = Uri.fromFile(image)
        handler[LoadState::class.java].loadSourceInfo()
        handler[EditorShowState::class.java].cropRect.set(0, 0, 1000, 1000)

        val font = FontAsset("imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf")
        val settings = TextLayerSettings(TextStickerConfig("Hello\nworld", Paint.Align.CENTER, font, Color.RED, Color.BLUE))
        handler[LayerListSettings::class.java].addLayer(settings)
        val layer = settings.layer as TextSpriteLayer
        layer.setImageRect(Rect(0, 0, 1000, 1000))

        // The newline splits the text into two layout lines.
        val item = layer.textLayout.currentItem
        assertEquals(2, item.lines.size)
        val canvas = Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888))
        layer.drawTextWithConfig(canvas, settings.stickerConfig, item)

        // Robolectric's canvas here records what is drawn instead of filling pixels (its native
        // graphics find no system fonts on this machine): each line in red, centred.
        val drawn = shadowOf(canvas)
        assertEquals(listOf("Hello", "world"), (0 until drawn.textHistoryCount).map { drawn.getDrawnTextEvent(it).text })
        // The text colour is the config's fourth argument, Color.RED.
        assertEquals(Color.RED, drawn.getDrawnTextEvent(1).paint.color)
        // A centred line is drawn at half the laid-out item's width.
        assertEquals(item.width / 2f, drawn.getDrawnTextEvent(1).x)
    }
}
