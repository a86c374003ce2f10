package ly.img.android.pesdk.ui.panels

import android.content.ContextWrapper
import android.graphics.Rect
import android.view.MotionEvent
import android.widget.FrameLayout
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.layer.BrushLayer
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorPipetteState
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigBrush
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.BrushColorItem
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.utils.TouchEvent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import paint.Brush
import state.StateHolder
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BrushToolPanelTest {
    private val app = RuntimeEnvironment.getApplication()
    private val editor = object : ContextWrapper(app), StateHolder {
        private val handler = StateHandler(app); override fun getStateHandler() = handler
    }

    @Test
    fun drawingRecordsAStrokeWithTheChosenBrushAndUndoRemovesIt() {
        // The brush is licence-gated (the menu would not open it): the test puts the panel on the tool stack itself.
        val panel = BrushToolPanel(editor.stateHandler)
        val menu = editor.stateHandler.getStateModel(UiStateMenu::class.java)
        (menu.items as MutableList).add(UiStateMenu.ToolAttachment(PanelConfig(BrushToolPanel::class.java, "imgly_tool_brush"), panel))
        panel.attach(FrameLayout(editor))
        val config = editor.stateHandler.getStateModel(UiConfigBrush::class.java)
        fun option(list: List<Any>, mode: Int) = list.first { it is OptionItem2 && it.mode == mode } as OptionItem2

        panel.onItemClick(option(config.optionList, 1))
        panel.onProgressChanged(panel.seekSlider, 0.1f)
        panel.onItemClick(option(config.optionList, 5))
        panel.onProgressChanged(panel.seekSlider, 0.8f)
        val colorPanel = ColorOptionBrushToolPanel(editor.stateHandler)
        colorPanel.attach(FrameLayout(editor))
        colorPanel.onItemClick(colorPanel.colorList[9])

        val settings = editor.stateHandler.getStateModel(BrushSettings::class.java)
        val layer = settings.layer as BrushLayer
        layer.setImageRect(Rect(0, 0, 200, 100))
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 180f)) {
            layer.onMotionEvent(TouchEvent.obtain(MotionEvent.obtain(0, 0, action, x, 50f, 0), null))
        }
        // The preview announces the touch end; the panel's call table saves the step.
        editor.stateHandler.getStateModel(EditorShowState::class.java).dispatchEvent("EditorShowState.LAYER_TOUCH_END", false)
        ShadowLooper.idleMainLooper(30, TimeUnit.MILLISECONDS)

        val chunks = settings.painting.paintChunks
        assertEquals(1, chunks.size())
        assertEquals(Brush(0.1f.toDouble(), 0.8f.toDouble(), 0xFFE75050.toInt()), chunks[0].brush)

        panel.onItemClick(option(config.quickOptionList, 3))
        assertEquals(0, chunks.size())
        // Redo comes back to the step that the touch end saved.
        panel.onItemClick(option(config.quickOptionList, 2))
        assertEquals(1, settings.painting.paintChunks.size())
        // The colour option's swatch shows the brush's colour when the panel opens.
        BrushToolPanel(editor.stateHandler).attach(FrameLayout(editor))
        ShadowLooper.idleMainLooper()
        assertEquals(0xFFE75050.toInt(), (config.optionList.first { it is BrushColorItem } as BrushColorItem).color)
    }

    @Test
    fun aColourPickedWithThePipetteReachesTheColourPanel() {
        val colorPanel = ColorOptionBrushToolPanel(editor.stateHandler)
        colorPanel.attach(FrameLayout(editor))
        val pipette = editor.stateHandler.getStateModel(ColorPipetteState::class.java)
        editor.stateHandler.getStateModel(LayerListSettings::class.java).setSelectedLayer(pipette)

        pipette.currentColor = 0xFF336699.toInt()
        pipette.onChanged(null)
        ShadowLooper.idleMainLooper()
        assertEquals(0xFF336699.toInt(), editor.stateHandler.getStateModel(BrushSettings::class.java).getBrushColor())
    }
}
