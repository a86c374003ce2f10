package ly.img.android.pesdk.backend.model.state

import android.graphics.Bitmap
import android.net.Uri
import format.ExportFormat
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorSaveStateTest {
    /**
     * Writes a 4 × 4 image in the given format, loads it as the source and returns the chosen
     * output format.
     */
    private fun formatFor(name: String, format: Bitmap.CompressFormat): ExportFormat? {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, name)
        file.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(format, 90, it) }
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        handler[LoadSettings::class.java].source = Uri.fromFile(file)
        handler[LoadState::class.java].loadSourceInfo()
        return handler[EditorSaveState::class.java].outputFormat
    }

    @Test
    fun anAutomaticFormatFollowsTheSourceImage() {
        // Both the file extension and the encoding match, so the test does not tell which one
        // decides.
        assertEquals(ExportFormat.IMAGE_PNG, formatFor("a.png", Bitmap.CompressFormat.PNG))
        assertEquals(ExportFormat.IMAGE_JPEG, formatFor("a.jpg", Bitmap.CompressFormat.JPEG))
    }
}
