package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import app.asset.blend.BlendMode
import app.asset.model.FontAsset
import app.asset.model.OverlayAsset
import com.simplemobiletools.gallery.prp.R
import config.TextStickerConfig
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SettingsList
import java.io.File
import java.time.Duration

/** The layers hear their settings through the call tables the app's registries give their classes. */
@RunWith(RobolectricTestRunner::class)
class LayerCallTablesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each test starts from a loaded 100 × 100 PNG source, so the layers have image info before
     * any event reaches them.
     */
    private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK)).also {
        val image = File(app.cacheDir, "image.png")
        image.outputStream().use { Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        it[LoadSettings::class.java].source = Uri.fromFile(image)
        it[LoadState::class.java].loadSourceInfo()
    }
    private val layers = handler[LayerListSettings::class.java]

    /**
     * Runs the main looper over three seconds of clock, so posts delayed by up to that long run as
     * well.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

    @Test
    fun aFocusChangeShowsTheHandlesOfTheFocusLayer() {
        val focus = handler[FocusSettings::class.java]
        val layer = focus.layer as FocusLayer

        // Choosing a focus type shows the handles at full alpha; after three idle seconds they
        // have faded to 0.
        focus.focusType = FocusSettings.FocusType.RADIAL
        assertEquals(1f, layer.fadeAlpha)
        idle()
        assertEquals(0f, layer.fadeAlpha)

        // Moving the focus shows the handles again, as a touch does.
        focus.setFocus(0.3, 0.5, 0.2, 0.3, 0f)
        assertEquals(1f, layer.fadeAlpha)
    }

    @Test
    fun aTextLayerFollowsTheImageFlip() {
        val font = FontAsset("imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf")
        val text = TextLayerSettings(TextStickerConfig("Hi", Paint.Align.CENTER, font, Color.RED, Color.BLUE))
        layers.addLayer(text)
        val transform = handler[TransformSettings::class.java]

        transform.setHorizontalFlip(true)
        assertTrue(text.horizontalMirrored)
        transform.setHorizontalFlip(false)
        assertFalse(text.horizontalMirrored)
    }

    @Test
    fun aNewOverlayIsUploadedAgainAndAnIntensityChangeRendersTheLayer() {
        val overlay = handler[OverlaySettings::class.java]
        val layer = overlay.layer as OverlayLayer
        val dirty = mutableListOf<String>()
        // Records the name of each preview-dirty event dispatched from here on.
        handler.addOnceListener({ name, _ -> dirty.add(name) }, "EditorShowState.PREVIEW_DIRTY")

        // Marked uploaded first, so the next assertion shows that choosing an asset clears the
        // flag.
        layer.bitmapUploaded = true
        overlay.overlayAsset = OverlayAsset("paper", ImageSource.create(R.drawable.imgly_overlay_paper), BlendMode.NORMAL)
        assertFalse(layer.bitmapUploaded)

        // Lets the asset change settle, then drops its events, so only those of the intensity
        // change are counted: exactly one.
        idle()
        dirty.clear()
        overlay.overlayIntensity = 0.3f
        assertEquals(listOf("EditorShowState.PREVIEW_DIRTY"), dirty)
    }

    @Test
    fun aBrushLayerRedrawsForANewSource() {
        val brush = handler[BrushSettings::class.java]
        layers.addLayer(brush)
        val layer = brush.layer as BrushLayer
        // Cleared first, so the assertion shows that the source-info event sets it.
        layer.needsRedraw = false

        // As the source loader announces the loaded source.
        handler[LoadState::class.java].dispatchEvent("LoadState.SOURCE_INFO", false)
        assertTrue(layer.needsRedraw)
    }
}
