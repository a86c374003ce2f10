package ly.img.android.pesdk.ui.panels

import android.os.Looper
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.ui.activity.PhotoEditorActivity
import ly.img.android.pesdk.ui.activity.startEditor
import ly.img.android.pesdk.ui.activity.acceptButton
import ly.img.android.pesdk.ui.activity.testPhoto
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.tap
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TextToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs main-looper tasks due within the next 200 ms, so the panel opens and the accept
     * completes before the asserts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    @Test
    fun typingATextAndAcceptingAddsATextLayerWithThatText() {
        val editor = startEditor(PhotoEditorActivity::class.java, ConfigMode.PESDK, testPhoto())
        idle()
        // The text tool is licensed: the main menu lists none, so the test opens its panel in the editor.
        editor.menuState.openTool("imgly_tool_text")
        idle()
        val panel = editor.menuState.currentPanel as TextToolPanel

        // Surrounding spaces and an inner line break: the accepted text is trimmed at both ends
        // but keeps the newline.
        panel.textInputField!!.setText("  Hello\nworld ")
        editor.acceptButton.tap()
        idle()

        // The new layer is selected: its options open over the main menu.
        assertEquals(listOf("imgly_tool_mainmenu", "imgly_tool_text_options"), editor.menuState.items.map { it.id })
        // single() fails if accepting added no text layer or more than one.
        val layer = editor.stateHandler[LayerListSettings::class.java].layerSettingsList.filterIsInstance<TextLayerSettings>().single()
        assertEquals("Hello\nworld", layer.stickerConfig.text)
    }
}
