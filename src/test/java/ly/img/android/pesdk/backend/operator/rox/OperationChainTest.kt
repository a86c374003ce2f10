package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import app.asset.filter.DuoToneAsset
import app.opengl.texture.GlFrameBufferTexture
import backend.opengl.pool.RenderRequestState
import backend.opengl.pool.RenderResult
import com.simplemobiletools.gallery.prp.R
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class OperationChainTest {

    @Test
    fun thePreviewChainRunsTheOperationsThatTheStateAsksFor() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "source.png")
        image.outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        handler.getStateModel(LoadSettings::class.java).source = Uri.fromFile(image)
        // Loaded as the editor loads it: the source info event hands the size to the transformation.
        handler.getStateModel(LoadState::class.java).apply { loadSourceInfo(); dispatchEvent("LoadState.SOURCE_INFO", false) }
        // The preview shows the image at its own size.
        handler.getStateModel(EditorShowState::class.java).apply {
            // A view rect equal to the 8 × 6 image, so the preview shows it unscaled.
            viewRect.set(0, 0, 8, 6)
            onLoadStateChanged(handler.getStateModel(LoadState::class.java))
        }

        val context = EditorContext(handler, false)
        // The stack comes from resources; its order is asserted below.
        context.chainOperations(recursiveClassArrayLoad(R.array.imgly_operator_stack, RoxOperation::class.java), false)
        val chain = context.operations.values.toList()
        assertEquals(
            listOf(RoxVideoCompositionOperation::class.java, RoxLoadOperation::class.java, RoxFilterOperation::class.java, RoxAdjustOperation::class.java,
                RoxClarityOperation::class.java, RoxSharpnessOperation::class.java, RoxFocusOperation::class.java, RoxLayerCombineOperation::class.java,
                RoxCropMaskOperation::class.java, RoxWatermarkOperation::class.java, RoxScreenOperation::class.java),
            chain.map { it.javaClass })
        // A photo: the composition at the head has no parts; the load operation draws the image itself.
        val operations = chain.drop(1)
        // The texture cached by the last preview render.
        fun result(index: Int) = operations[index].cache.texture
        // From the layers on nothing is cached (the layer combination draws anew each time): their output for the whole image.
        fun output(index: Int) = (operations[index].render(RenderRequestState.obtain().apply { setClipping(RectF(0f, 0f, 8f, 6f)) }) as RenderResult).texture

        // Nothing set: the filter passes the loaded image on, and so do the adjustments (their feature is not licensed),
        // clarity and sharpness pass the adjustments' result on.
        context.render(true)
        assertEquals(8, result(0)!!.getWidth())
        assertEquals(6, result(0)!!.getHeight())
        assertSame(result(0), result(1))
        assertSame(result(1), result(2))
        assertSame(result(2), result(3))
        // Clarity (3) passes the adjust result on, and so does sharpness (4).
        assertSame(result(2), result(4))
        // No crop mask and no watermark: those two pass the layers' result on to the screen.
        val layers = output(6)
        assertSame(layers, output(7))
        assertSame(layers, output(8))
        assertSame(layers, output(9))

        // A filter and sharpness set: those two draw their own results.
        handler.getStateModel(FilterSettings::class.java).filter = DuoToneAsset("duo", Color.BLUE, Color.YELLOW)
        handler.getStateModel(ColorAdjustmentSettings::class.java).sharpness = 0.4f
        // Every operation is marked dirty by hand so the next render runs all of them again.
        operations.forEach { it.flagAsDirty() }
        context.render(true)
        assertTrue(result(1) is GlFrameBufferTexture)
        assertNotSame(result(0), result(1))
        // Clarity still passes its input on unchanged.
        assertSame(result(2), result(3))
        // Sharpness now draws its own result.
        assertNotSame(result(3), result(4))

        // A round crop and a watermark: each draws its own result (the watermark once its bitmap is made).
        handler.getStateModel(TransformSettings::class.java).isCropMaskEnabled = true
        handler.getStateModel(WatermarkSettings::class.java).image = ImageSource.create(Uri.fromFile(image))
        operations.forEach { it.flagAsDirty() }
        // Index 7 is the crop mask, 6 the layer combination, 8 the watermark.
        val masked = output(7)
        assertTrue(masked is GlFrameBufferTexture)
        assertNotSame(output(6), masked)
        // The watermark bitmap is made off the test thread: poll up to 250 × 20 ms = 5 s until its
        // output differs.
        repeat(250) { if (output(8) === masked) Thread.sleep(20) }
        assertNotSame(masked, output(8))
    }
}
