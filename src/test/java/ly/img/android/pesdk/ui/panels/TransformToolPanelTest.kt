package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import app.asset.model.CropAspectAsset
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.CropItem
import ly.img.android.pesdk.ui.panels.item.ResetCropItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.StateHolder

@RunWith(RobolectricTestRunner::class)
class TransformToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A fresh editor and StateHandler per test instance keep transform settings from one test out
     * of the next.
     */
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun aspectRotateFlipStraightenAndReset() {
        // The transform tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(TransformToolPanel::class.java, "imgly_tool_transform"))
        // The asset's identifier matches the CropItem below, so the click finds it. A 1:1 ratio
        // gives 1.0.
        val square = CropAspectAsset("imgly_crop_1_1", 1, 1)
        editor.stateHandler.getState(AssetConfig::class.java).addAssets(square)
        val settings = editor.stateHandler.getState(TransformSettings::class.java)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_transform")
        // Binding a ToolContainer creates the panel's views (rotate and flip buttons, rotation
        // slider) that the test clicks.
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as TransformToolPanel

        panel.onItemClick(CropItem("imgly_crop_1_1"))
        assertSame(square, settings.aspect)
        assertEquals(1.0, settings.aspectRationValue, 0.0)
        // Rotate turns counter-clockwise by 90°, twice in a row.
        panel.onClick(panel.rotateButton)
        // From 0, one turn gives 270 and a second gives 180.
        assertEquals(270, settings.orientationRotationValue)
        panel.onClick(panel.rotateButton)
        assertEquals(180, settings.orientationRotationValue)
        panel.onClick(panel.flipButton)
        assertTrue(settings.horizontalFlippedValue)
        // The straighten slider is mirrored while the image is flipped.
        panel.rotationSlider.setValue(12.5f)
        assertEquals(-12.5f, settings.orientationOffset)

        // Resetting clears all four: aspect, quarter-turn rotation, straighten offset and flip.
        panel.onItemClick(ResetCropItem())
        assertNull(settings.aspect)
        assertEquals(0, settings.orientationRotationValue)
        assertEquals(0f, settings.orientationOffset)
        assertFalse(settings.horizontalFlippedValue)
    }

    @Test
    fun aFlipMirrorsTheStraightenSlider() {
        // No aspect asset here: this test uses only the slider and the flip.
        UiState.setSecondaryConfig(PanelConfig(TransformToolPanel::class.java, "imgly_tool_transform"))
        val settings = editor.stateHandler.getState(TransformSettings::class.java)
        val menu = editor.stateHandler.getState(UiStateMenu::class.java)
        menu.openTool("imgly_tool_transform")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as TransformToolPanel
        panel.rotationSlider.setValue(10f)

        // The flip is set on the settings, not through the panel, and the slider still follows: 10
        // becomes -10.
        settings.setHorizontalFlip(true)
        assertEquals(-10f, panel.rotationSlider.value)
    }
}
