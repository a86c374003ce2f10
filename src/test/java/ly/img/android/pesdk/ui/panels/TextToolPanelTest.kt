package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import editor.EditorBuilder
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import state.SettingsList
import ui.menu.actions.AcceptTextButton
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TextToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun typingATextAndAcceptingAddsATextLayerWithThatText() {
        val photo = File(app.cacheDir, "photo.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val settings = SettingsList(ConfigMode.PESDK)
        settings[LoadSettings::class.java].source = Uri.fromFile(photo)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, EditorBuilder(caller, PhotoEditorActivity::class.java).setSettingsList(settings).intent).setup().get()
        var waited = 0
        while (editor.stateHandler[LoadState::class.java].sourceState == 1 && waited++ < 2000) {
            Thread.sleep(10)
            idle()
        }
        val accept = AcceptTextButton(editor, null).also { (editor.rootView as ViewGroup).addView(it) }
        // The text tool is licensed: the main menu lists none, so the test opens its panel in the editor.
        editor.menuState.openTool("imgly_tool_text")
        idle()
        val panel = editor.menuState.currentPanel as TextToolPanel

        panel.textInputField!!.setText("  Hello\nworld ")
        accept.performClick()
        idle()

        // The new layer is selected: its options open over the main menu.
        assertEquals(listOf("imgly_tool_mainmenu", "imgly_tool_text_options"), editor.menuState.items.map { it.id })
        val layer = editor.stateHandler[LayerListSettings::class.java].layerSettingsList.filterIsInstance<TextLayerSettings>().single()
        assertEquals("Hello\nworld", layer.stickerConfig.text)
    }
}
