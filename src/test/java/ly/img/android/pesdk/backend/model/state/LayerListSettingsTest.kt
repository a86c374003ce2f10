package ly.img.android.pesdk.backend.model.state

import license.ConfigMode
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.model.state.layer.SpriteLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import android.graphics.Paint
import android.graphics.Rect
import config.TextStickerConfig
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class LayerListSettingsTest {
    /** A sprite layer as the stickers and texts are: not a selectable state, drawn by no layer here. */
    class Sprite(private val layer: LayerEventListener = noOpLayer) : SpriteLayerSettings() {
        override fun createLayer(): LayerEventListener = layer
        override fun getLayerName() = "sprite"
        override fun isSelectableState() = false
        /**
         * Selecting this layer puts its canvas mode, 4, on the show state.
         */
        override fun getCanvasMode(): Int = 4
        /**
         * Keys are used unprefixed.
         */
        override fun String.toPrefixedKey() = this
    }

    @Test
    fun layersAreAddedReorderedSelectedAndRemoved() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        val layers = handler[LayerListSettings::class.java]
        val showState = handler[EditorShowState::class.java]
        val events = mutableListOf<String>()
        handler.addOnceListener({ name, _ -> events.add(name) }, "LayerListSettings.ADD_LAYER",
            "LayerListSettings.REMOVE_LAYER", "LayerListSettings.LAYER_LIST", "LayerListSettings.SELECTED_LAYER")
        // The list already holds fixed layers; added layers always come after them.
        val fixed = layers.layerSettingsList.toList()
        val a = Sprite()
        val b = Sprite()

        layers.addLayer(a)
        layers.addLayer(b)
        assertEquals(fixed + listOf(a, b), layers.layerSettingsList)
        // Adding a layer makes the handler its state owner.
        assertEquals(handler, b.stateOwner)
        assertTrue(layers.isTopLayer(b))
        assertEquals(2, events.count { it == "LayerListSettings.ADD_LAYER" })

        // Bringing a layer to the front moves it to the end of the list, making it the top layer.
        layers.bringToFront(a)
        assertEquals(fixed + listOf(b, a), layers.layerSettingsList)

        layers.setSelectedLayer(b)
        assertTrue(b.isActiveLayer)
        assertEquals(4, showState.canvasMode)

        events.clear()
        layers.removeLayer(b)
        assertNull(layers.selectedLayer)
        // With nothing selected, the canvas mode is 15.
        assertEquals(15, showState.canvasMode)
        assertEquals(fixed + listOf(a), layers.layerSettingsList)
        // Removing the selected layer clears the selection between the remove and list events.
        assertEquals(listOf("LayerListSettings.REMOVE_LAYER", "LayerListSettings.SELECTED_LAYER", "LayerListSettings.LAYER_LIST"), events)
    }

    /** A layer that keeps the sizes the layer list hands it. */
    class SizeProbe : LayerEventListener by AbsLayerSettings.noOpLayer {
        var size = 0 to 0
        val imageRect = Rect()
        override fun onSizeChanged(w: Int, h: Int) { size = w to h }
        override fun setImageRect(imageRect: Rect) { this.imageRect.set(imageRect) }
    }

    @Test
    fun anImageRectChangeSizesTheLayers() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        val layers = handler[LayerListSettings::class.java]
        val probe = SizeProbe()
        layers.addLayer(Sprite(probe))
        val showState = handler[EditorShowState::class.java]
        // The image rect's size goes to onSizeChanged as 400 × 300; the visible rect goes to
        // setImageRect.
        showState.imageRect.set(0, 0, 400, 300)
        showState.visibleRect.set(10, 20, 390, 280)

        // As the preview announces a new image rect: LayerListSettings' call table sizes its layers.
        showState.dispatchEvent("EditorShowState.IMAGE_RECT", false)
        assertEquals(400 to 300, probe.size)
        assertEquals(Rect(10, 20, 390, 280), probe.imageRect)
    }

    @Test
    fun aHistoryStepHoldsTheLayersValuesAndAnUnchangedTextIsNoStep() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        val layers = handler[LayerListSettings::class.java]
        val history = handler[HistoryState::class.java]
        val sprite = Sprite()
        layers.addLayer(sprite)
        layers.addLayer(TextLayerSettings(TextStickerConfig("Hi", Paint.Align.LEFT, null, 0, 0)))
        // The snapshot is taken before any push; a push with nothing changed, the text included,
        // makes no undo step.
        history.takeSnapshot(1, LayerListSettings::class.java)

        history.pushHistory(1, LayerListSettings::class.java)
        assertFalse(history.hasUndo(1))
        // A changed layer value makes a step, and undoing it brings back 0.
        sprite.startTimeInNano = 5L
        history.pushHistory(1, LayerListSettings::class.java)
        history.undo(1)
        assertEquals(0L, sprite.startTimeInNano)
    }
}
