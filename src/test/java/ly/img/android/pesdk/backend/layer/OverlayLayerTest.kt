package ly.img.android.pesdk.backend.layer

import android.graphics.Bitmap
import android.graphics.RectF
import android.os.Looper
import android.net.Uri
import app.asset.blend.BlendMode
import app.asset.model.OverlayAsset
import app.opengl.programs.GlProgramLayerDraw
import app.opengl.texture.GlFrameBufferTexture
import app.opengl.texture.GlImageTexture
import backend.opengl.pool.RenderRequestState
import com.simplemobiletools.gallery.prp.R
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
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

@RunWith(RobolectricTestRunner::class)
class OverlayLayerTest {

    @Test
    fun theChosenOverlayIsUploadedAndDrawnInItsBlendMode() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "source.png")
        // A 200 × 100 source, so the 128 × 128 overlay has to be scaled to cover it.
        image.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        handler.getStateModel(LoadSettings::class.java).source = Uri.fromFile(image)
        handler.getStateModel(LoadState::class.java).loadSourceInfo()
        val settings = handler.getStateModel(OverlaySettings::class.java)
        handler.getStateModel(LayerListSettings::class.java).addLayer(settings)
        val layer = settings.layer as OverlayLayer
        // The layer is not prepared until an overlay asset is chosen.
        assertFalse(layer.isPrepared)

        settings.overlayAsset = OverlayAsset("paper", ImageSource.create(R.drawable.imgly_overlay_paper), BlendMode.NORMAL)
        // Set after the asset, so it overrides the asset's own NORMAL mode.
        settings.blendMode = BlendMode.MULTIPLY
        // An intensity above 1 is clamped to 1.
        settings.overlayIntensity = 1.4f
        assertEquals(1f, settings.overlayIntensity)
        assertTrue(layer.isPrepared)

        // As the layer combination sets a layer up and draws it, for the export of the whole image.
        layer.setupBlocks.forEach { it.value = it.initializer() }
        layer.glSetup()
        val request = RenderRequestState.obtain().apply {
            setClipping(RectF(0f, 0f, 200f, 100f))
            isPreview = false
        }
        // Idled before the draw, so the isIdle check below only sees what the draw itself posts.
        shadowOf(Looper.getMainLooper()).idle()
        layer.draw(request, GlFrameBufferTexture(200, 100))
        // Drawing asks for no further frame (which would draw again, and so on without end).
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle)

        val values = layer.setupBlocks.map { it.value }
        // The 128 × 128 overlay, scaled to 200 × 200 to cover the 200 × 100 image from its top left:
        // the source pixels under the image are fetched.
        val texture = values.filterIsInstance<GlImageTexture>().single()
        assertTrue(layer.bitmapUploaded)
        assertEquals(128, texture.getWidth())
        assertEquals(64, texture.getHeight())
        // The draw program holds the blend mode as its enum ordinal.
        assertEquals(BlendMode.MULTIPLY.ordinal, values.filterIsInstance<GlProgramLayerDraw>().single().blendMode)
    }
}
