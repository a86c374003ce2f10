package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.RectF
import android.net.Uri
import app.asset.blend.BlendMode
import app.asset.model.OverlayAsset
import backend.opengl.pool.RenderRequestState
import com.simplemobiletools.gallery.prp.R
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList

/**
 * The render calls run under Robolectric, with no device and no real GL.
 */
@RunWith(RobolectricTestRunner::class)
class RoxLayerCombineOperationTest {

    @Test
    fun theLayerCombinationDrawsOnlyTheLayersThatAreReady() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "source.png")
        // A 200 by 100 source: the clipping in render() below covers exactly this area, so each
        // request is for the whole image.
        image.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        handler.getStateModel(LoadSettings::class.java).source = Uri.fromFile(image)
        handler.getStateModel(LoadState::class.java).loadSourceInfo()
        // The overlay's layer is in the editor's layer stack from the start.
        val settings = handler.getStateModel(OverlaySettings::class.java)
        // The layer is taken before any overlay is chosen; the checks after the asset is set go by
        // this same object.
        val layer = settings.layer as OverlayLayer

        val context = EditorContext(handler, false)
        context.chainOperations(arrayOf(RoxLoadOperation::class.java, RoxLayerCombineOperation::class.java), true)
        val combine = context.operations.getValue(RoxLayerCombineOperation::class.java) as RoxGlOperation
        // An export request for the whole image.
        fun render() = combine.render(RenderRequestState.obtain().apply { setClipping(RectF(0f, 0f, 200f, 100f)); isPreview = false })

        // No overlay chosen: the layer is not ready, it is left out and the combination is complete.
        render()
        assertFalse(layer.bitmapUploaded)
        // Left out, the layer does not mark the combination incomplete: a layer that is not ready
        // holds nothing back.
        assertFalse(combine.isIncomplete())

        // An overlay chosen: the layer is drawn over the image.
        settings.overlayAsset = OverlayAsset("paper", ImageSource.create(R.drawable.imgly_overlay_paper), BlendMode.NORMAL)
        render()
        // The bitmap is uploaded by the render after the asset is set, so the flag is read only
        // after that render.
        assertTrue(layer.bitmapUploaded)
        assertFalse(combine.isIncomplete())
    }
}
