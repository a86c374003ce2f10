package editor

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.LoadSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.SettingsList
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorBuilderTest {
    /**
     * Sets up the state handler from the saved state before the base onCreate runs. On a recreate,
     * that saved state must still yield the source.
     */
    class Editor : BaseEditorActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            initStateHandler(savedInstanceState)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun theEditorStartsWithTheCallersSettingsAndKeepsThemOverARecreate() {
        // A real temporary file gives the load settings a file URI to carry.
        val photo = File.createTempFile("photo", ".jpg")
        val settings = SettingsList(ConfigMode.PESDK)
        settings[LoadSettings::class.java].source = Uri.fromFile(photo)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val intent = EditorBuilder(caller, Editor::class.java).setSettingsList(settings).intent

        val controller = Robolectric.buildActivity(Editor::class.java, intent).setup()
        assertEquals(Uri.fromFile(photo), controller.get().stateHandler[LoadSettings::class.java].source)
        assertEquals(ConfigMode.PESDK, controller.get().customSettings)

        // A recreate goes through saved instance state. The source must survive it without the
        // original intent settings being read again.
        val recreated = controller.recreate().get()
        assertEquals(Uri.fromFile(photo), recreated.stateHandler[LoadSettings::class.java].source)
    }
}
