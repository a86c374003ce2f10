package ly.img.android.pesdk.backend.operator.rox

import android.content.ContextWrapper
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import backend.opengl.geometry.RelativeRect
import com.simplemobiletools.gallery.prp.R
import java.io.File
import java.time.Duration
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.WatermarkSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.views.EditorPreview
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SettingsList
import state.StateHolder

/** The preview chain's operations hear the changes of what they render through their call tables. */
@RunWith(RobolectricTestRunner::class)
class RenderOperationCallTablesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
    private val context = EditorContext(handler, false)

    private fun image(name: String, width: Int, height: Int): Uri {
        val file = File(app.cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /**
     * Runs posted and delayed main-looper work for 200 ms, so events sent to the main thread
     * arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /**
     * The setup the editor does: load the source, size the view to 8 × 6, and chain the preview
     * stack.
     */
    init {
        handler[LoadSettings::class.java].source = image("source.png", 8, 6)
        handler[LoadState::class.java].loadSourceInfo()
        handler[EditorShowState::class.java].apply {
            viewRect.set(0, 0, 8, 6)
            onLoadStateChanged(handler[LoadState::class.java])
        }
        context.chainOperations(recursiveClassArrayLoad(R.array.imgly_operator_stack, RoxOperation::class.java), false)
    }

    /** Whether [change], made after a render that left the operation of [type] clean, marks it dirty. */
    private fun dirties(type: Class<out RoxOperation>, change: () -> Unit): Boolean {
        // getValue throws if the type is not part of the stack.
        val operation = context.operations.getValue(type)
        // (A layer drawn for the first time asks for one more frame.)
        repeat(2) {
            // Two renders, each followed by idling, so the operation is clean before the change.
            context.render(true)
            idle()
        }
        // Precondition: any dirty mark seen afterwards comes from the change alone.
        assertFalse(operation.isDirty)
        change()
        // Idled so that marks set from main-thread events are in place before reading.
        idle()
        return operation.isDirty
    }

    @Test
    fun aNewSourceIsLoadedAgain() {
        assertTrue(dirties(RoxLoadOperation::class.java) { handler[LoadSettings::class.java].source = image("other.png", 4, 4) })
    }

    @Test
    fun aNewLayerIsCombinedAgain() {
        val sticker = ImageStickerLayerSettings(ImageStickerAsset("a", R.drawable.imgly_icon_wait, 3))
        assertTrue(dirties(RoxLayerCombineOperation::class.java) { handler[LayerListSettings::class.java].addLayer(sticker) })
    }

    @Test
    fun aNewCropIsMaskedAgain() {
        val crop = RelativeRect(0.25, 0.25, 0.75, 0.75, 1.0)
        assertTrue(dirties(RoxCropMaskOperation::class.java) { handler[TransformSettings::class.java].updateCropRect(crop) })
    }

    @Test
    fun aNewWatermarkSizeOrImageIsDrawnAgain() {
        val watermark = context.operations.getValue(RoxWatermarkOperation::class.java) as RoxWatermarkOperation
        assertTrue(dirties(RoxWatermarkOperation::class.java) { handler[WatermarkSettings::class.java].sizeValue = 0.4f })
        // The size change also sets the flag that makes the watermark be drawn anew.
        assertTrue(watermark.needsRedraw)
        assertTrue(dirties(RoxWatermarkOperation::class.java) {
            handler[WatermarkSettings::class.java].image = ImageSource.create(image("mark.png", 2, 2))
        })
    }

    @Test
    fun onlyAPreviewMadeDirtyIsDrawnAgainOnTheScreen() {
        val showState = handler[EditorShowState::class.java]
        // A size event alone leaves the screen clean; the preview's new size (which makes the preview dirty) does not.
        assertFalse(dirties(RoxScreenOperation::class.java) { showState.dispatchEvent("EditorShowState.CHANGE_SIZE", false) })
        // EditorPreview reaches the handler through a context that is a StateHolder.
        val editor = object : ContextWrapper(app), StateHolder {
            override fun getStateHandler() = handler
        }
        // A new preview size of 8 × 6 makes the preview dirty, and so the screen.
        assertTrue(dirties(RoxScreenOperation::class.java) { EditorPreview(editor, null).onSizeChanged(8, 6, 0, 0) })
    }
}
