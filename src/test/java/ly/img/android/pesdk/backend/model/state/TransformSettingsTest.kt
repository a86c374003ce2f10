package ly.img.android.pesdk.backend.model.state

import license.ConfigMode
import ly.img.android.pesdk.backend.layer.TransformLayer
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList
import app.asset.model.CropAspectAsset
import backend.opengl.geometry.GlRect
import ly.img.android.pesdk.ui.activity.testPhoto
import org.junit.Assert.assertNotEquals

@RunWith(RobolectricTestRunner::class)
class TransformSettingsTest {
    @Test
    fun aFlipAndARotationDispatchTheirEventsAndAreUndoneAndRedone() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        val transform = handler[TransformSettings::class.java]
        val history = handler[HistoryState::class.java]
        val events = mutableListOf<String>()
        handler.addOnceListener({ name, _ -> events.add(name) }, "TransformSettings.HORIZONTAL_FLIP", "TransformSettings.ROTATION",
            "TransformSettings.STATE_REVERTED")
        // The layer list holds the transform settings as a fixed layer, drawn by its TransformLayer
        assertTrue(transform in handler[LayerListSettings::class.java].layerSettingsList)
        assertTrue(transform.getLayer() is TransformLayer)

        // Snapshot first, so the push records the flip and the rotation as one step.
        history.takeSnapshot(0, TransformSettings::class.java)
        transform.setHorizontalFlip(true)
        // An offset of 30 from no rotation gives a rotation of 30.
        transform.updateOrientationOffset(30f)
        history.pushHistory(0, TransformSettings::class.java)
        assertEquals(listOf("TransformSettings.HORIZONTAL_FLIP", "TransformSettings.ROTATION"), events)
        assertTrue(transform.hasChanges())
        assertEquals(30f, transform.getRotation())

        // Undo reverts to the snapshot and dispatches STATE_REVERTED; the settings then report no
        // changes.
        history.undo(0)
        assertEquals("TransformSettings.STATE_REVERTED", events.last())
        assertFalse(transform.horizontalFlippedValue)
        assertEquals(0f, transform.getRotation())
        assertFalse(transform.hasChanges())
        history.redo(0)
        assertTrue(transform.horizontalFlippedValue)
        assertEquals(30f, transform.getRotation())
    }

    @Test
    fun aQuarterTurnWithAFixedAspectRefitsTheCropRect() {
        val handler = StateHandler(RuntimeEnvironment.getApplication(), SettingsList(ConfigMode.PESDK))
        handler[LoadSettings::class.java].source = testPhoto("wide.jpg", 200, 100)
        handler[LoadState::class.java].loadSourceInfo()
        val transform = handler[TransformSettings::class.java]
        // 7:3 has no asset of the inverted ratio, so the turn keeps the aspect and crop as they were
        transform.applyAspect(CropAspectAsset("seven_three", 7, 3))
        val before = GlRect.obtain().also { transform.fetchCropRect(it) }.width()

        // The crop rect is refitted on the quarter turn, so its width changes.
        transform.rotateTo(90)
        val after = GlRect.obtain().also { transform.fetchCropRect(it) }.width()
        assertNotEquals(before, after)
    }
}
