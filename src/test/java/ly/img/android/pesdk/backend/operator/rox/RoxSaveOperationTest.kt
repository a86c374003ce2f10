package ly.img.android.pesdk.backend.operator.rox

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.simplemobiletools.gallery.prp.R
import format.ExportFormat
import java.io.File
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.recursiveClassArrayLoad
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class RoxSaveOperationTest {

    @Test
    fun anExportRequestWritesTheImageAsAJpegFile() {
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.cacheDir, "source.png")
        // 100 by 80: the decoded output must keep this size, as the last checks assert.
        image.outputStream().use { Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val output = File(app.cacheDir, "export.jpg")
        val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
        handler.getStateModel(LoadSettings::class.java).source = Uri.fromFile(image)
        handler.getStateModel(LoadState::class.java).loadSourceInfo()
        val events = mutableListOf<String>()
        handler.addOnceListener({ name, _ -> events.add(name) }, "EditorSaveState.EXPORT_DONE")

        val context = EditorContext(handler, false)
        // The app's own export stack from resources, so the test runs the operations a real export
        // runs.
        context.chainOperations(recursiveClassArrayLoad(R.array.imgly_operator_export_stack, RoxOperation::class.java), true)
        val saveState = handler.getStateModel(EditorSaveState::class.java)
        saveState.outputUri = Uri.fromFile(output)
        saveState.outputFormat = ExportFormat.IMAGE_JPEG
        saveState.saving = true
        var passes = 0
        // An export may need several render passes; after 20 the loop stops and the check below
        // fails rather than the test hanging.
        while (saveState.saving && passes++ < 20) context.render(false)
        // Runs the main-looper tasks before the announced events are checked.
        ShadowLooper.idleMainLooper()

        assertFalse(saveState.saving)
        assertEquals(listOf("EditorSaveState.EXPORT_DONE"), events)
        val bytes = output.readBytes()
        // A JPEG file starts with the bytes FF D8, so these two check the format that was written,
        // not just that bytes were.
        assertEquals(0xFF, bytes[0].toInt() and 0xFF)
        assertEquals(0xD8, bytes[1].toInt() and 0xFF)
        val written = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        assertEquals(100, written.width)
        assertEquals(80, written.height)
    }
}
