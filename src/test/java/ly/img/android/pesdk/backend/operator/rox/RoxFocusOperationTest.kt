package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import app.opengl.texture.GlFrameBufferTexture
import backend.opengl.pool.RenderRequestState
import backend.opengl.pool.RenderResult
import com.simplemobiletools.gallery.prp.R
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings.FocusType
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import org.junit.Assert.assertArrayEquals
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
class RoxFocusOperationTest {

    @Test
    fun theFocusRunsInTheExportChainWithTheGivenSettingsBehindTheLicenceCheck() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "source.png")
        image.outputStream().use { Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        handler[LoadSettings::class.java].source = Uri.fromFile(image)
        // The source info event passes the 80 × 60 size on to the transformation.
        handler[LoadState::class.java].apply { loadSourceInfo(); dispatchEvent("LoadState.SOURCE_INFO", false) }
        val settings = handler[FocusSettings::class.java].apply {
            focusType = FocusType.RADIAL
            intensity = 0.4f
            // Centre at (0.75, 0.5), inner radius 0.2, outer radius 0.3, angle 0.
            setFocus(0.75, 0.5, 0.2, 0.3, 0f)
        }
        // An export context, running the export stack.
        val context = EditorContext(handler, true)
        context.chainOperations(recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class.java), true)
        fun output(operation: Class<out RoxOperation>) = (context.operations.getValue(operation)
            .render(RenderRequestState.obtain().apply { isPreview = false; setClipping(RectF(0f, 0f, 80f, 60f)) }) as RenderResult).texture!!
        val focus = context.operations.getValue(RoxFocusOperation::class.java) as RoxFocusOperation

        // The focus feature is not licensed: in the export chain the focus passes the image on.
        val sharp = output(RoxSharpnessOperation::class.java)
        assertSame(sharp, output(RoxFocusOperation::class.java))

        // Behind the check, the focus blurs the image into its own frame buffer.
        val blurred = focus.drawFocus(sharp, RenderRequestState.obtain().apply { isPreview = false; setClipping(RectF(0f, 0f, 80f, 60f)) })
        assertTrue(blurred is GlFrameBufferTexture)
        assertNotSame(sharp, blurred)
        assertEquals(80, blurred.getWidth())

        // Its shape on the image's right half (a tile of 40 × 60 pixels): the sharp circle around the focus, radii
        // and blur relative to the image's shorter side.
        val tile = RoxFocusOperation.Shape(settings, Rect(0, 0, 80, 60), RectF(40f, 0f, 80f, 60f), 40, 60)
        // Start, relative to the tile: x (0.75 × 80 − 40) / 40 = 0.5, y 0.5 × 60 / 60 = 0.5.
        assertArrayEquals(floatArrayOf(0.5f, 0.5f), tile.start, 1e-6f)
        assertEquals(0.2f, tile.size, 1e-6f)
        // The gradient spans outer minus inner radius: 0.3 − 0.2 = 0.1.
        assertEquals(0.1f, tile.gradientSize, 1e-6f)
        assertEquals(1.2f, tile.blurRadius, 1e-6f)
        // A linear focus turned by 90°: its blur grows along the line's normal, to the outer radius.
        settings.focusType = FocusType.LINEAR
        settings.setFocus(0.75, 0.5, 0.15, 0.3, 90f)
        // End x = 0.5 + 0.3 × 60 / 40 = 0.95: the outer radius of 18 px (of the shorter side, 60)
        // over the tile's 40 px width.
        assertArrayEquals(floatArrayOf(0.95f, 0.5f), RoxFocusOperation.Shape(settings, Rect(0, 0, 80, 60), RectF(40f, 0f, 80f, 60f), 40, 60).end, 1e-6f)
    }
}
