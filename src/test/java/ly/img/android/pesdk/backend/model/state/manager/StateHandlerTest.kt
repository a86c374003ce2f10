package ly.img.android.pesdk.backend.model.state.manager

import android.graphics.Color
import android.os.Parcel
import android.net.Uri
import app.asset.config.registerAssets
import app.asset.filter.FilterAsset
import app.asset.model.OverlayAsset
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.CanvasSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import paint.Brush
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class StateHandlerTest {
    /**
     * Each test gets a fresh handler on the Robolectric application; by default it uses a
     * photo-editor list (PESDK).
     */
    private fun handler(list: SettingsList = SettingsList(ConfigMode.PESDK)) =
        StateHandler(RuntimeEnvironment.getApplication(), list)

    @Test
    fun aChangedSettingDispatchesItsEventToTheRegisteredTables() {
        val handler = handler()
        val probe = EventProbe()
        handler.register(probe)
        // Registering calls the table's init once, before any setting has changed.
        assertEquals(listOf("init"), probe.calls)

        val settings = handler[LoadSettings::class.java]
        settings.source = Uri.parse("file:///a.jpg")
        // Assigning the equal Uri again adds no second call: the list below holds only one sync
        // and one main entry.
        settings.source = Uri.parse("file:///a.jpg")
        // The sync call runs at once; the main-thread call arrives only once the looper is idled.
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("init", "sync source", "main source"), probe.calls)

        handler.unregister(probe)
        settings.source = Uri.parse("file:///b.jpg")
        ShadowLooper.idleMainLooper()
        // Once unregistered, a new source adds nothing, so the three earlier calls stay.
        assertEquals(3, probe.calls.size)
    }

    @Test
    fun aStateTheHandlerMakesHearsTheEventsOfItsCallTable() {
        val handler = handler()
        // A state the handler creates itself hears events without an explicit register call.
        val state = handler[ProbeState::class.java]
        handler[LoadSettings::class.java].source = Uri.parse("file:///a.jpg")
        // The call is synchronous, so no looper idling is needed here.
        assertEquals(listOf("source"), state.calls)
    }

    @Test
    fun aSettingsListSurvivesAParcel() {
        val list = SettingsList(ConfigMode.PESDK)
        list[LoadSettings::class.java].source = Uri.parse("file:///a.jpg")
        list[CanvasSettings::class.java].autoSelectSprites = false
        val parcel = Parcel.obtain()
        parcel.writeParcelable(list, 0)
        // Rewind before reading, or the read starts at the end of the written data.
        parcel.setDataPosition(0)
        val copy = parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!
        parcel.recycle()

        val handler = handler(copy)
        assertEquals(ConfigMode.PESDK, copy.getMode())
        assertEquals(Uri.parse("file:///a.jpg"), handler[LoadSettings::class.java].source)
        assertEquals(false, handler[CanvasSettings::class.java].autoSelectSprites)
        // Never set before the parcel, yet the handler made from the copy must still read false.
        assertEquals(false, handler[CanvasSettings::class.java].moveSpritesWithoutSelection)
    }

    @Test
    fun theSettingsOfAStartedEditorSurviveAParcelWithTheirAssetsAndStrokes() {
        // Each start makes the handler from the list, then registers the assets (BaseEditorActivity.initStateHandler)
        val started = handler().also { registerAssets(it) }
        // The last filter asset of its type, found again by its id after the restore.
        val lut = started[AssetConfig::class.java].getAssetsOfType(FilterAsset::class.java).last()
        started[FilterSettings::class.java].filter = lut
        started[OverlaySettings::class.java].overlayAsset = started[AssetConfig::class.java].getAsset(OverlayAsset::class.java, "imgly_overlay_rain")!!
        started[BrushSettings::class.java].painting.apply { beginStroke(Brush(0.1, 0.5, Color.RED)); moveTo(0.2f, 0.3f) }
        val parcel = Parcel.obtain()
        // The handler's dump is parcelled rather than the list the handler was built from.
        parcel.writeParcelable(started.createSettingsListDump(), 0)
        parcel.setDataPosition(0)
        val copy = parcel.readParcelable<SettingsList>(SettingsList::class.java.classLoader)!!
        parcel.recycle()

        // The copy registers its assets again, so the filter and overlay must resolve by id to
        // these new instances.
        val again = handler(copy).also { registerAssets(it) }
        val assets = again[AssetConfig::class.java]
        assertSame(assets.getAsset(FilterAsset::class.java, lut.id), again[FilterSettings::class.java].filter)
        assertSame(assets.getAsset(OverlayAsset::class.java, "imgly_overlay_rain"), again[OverlaySettings::class.java].overlayAsset)
        val stroke = again[BrushSettings::class.java].painting.paintChunks[0]
        assertEquals(Brush(0.1, 0.5, Color.RED), stroke.brush)
        // The points array may be longer than its size: trimmed to one point, x 0.2 and y 0.3.
        assertArrayEquals(floatArrayOf(0.2f, 0.3f), stroke.points.values.copyOf(stroke.points.size), 0f)
    }

    @Test
    fun historySavesUndoesAndRedoesASetting() {
        val handler = handler()
        val history = handler[HistoryState::class.java]
        val canvas = handler[CanvasSettings::class.java]
        // The snapshot before the change becomes the undo target.
        history.takeSnapshot(0, CanvasSettings::class.java)
        canvas.autoSelectSprites = false
        history.pushHistory(0, CanvasSettings::class.java)
        // A second push with nothing changed adds no step: one undo already empties the undo side.
        history.pushHistory(0, CanvasSettings::class.java)
        assertEquals(true, history.hasUndo(0))
        assertEquals(false, history.hasRedo(0))

        history.undo(0)
        assertEquals(true, canvas.autoSelectSprites)
        assertEquals(false, history.hasUndo(0))
        history.redo(0)
        assertEquals(false, canvas.autoSelectSprites)
        assertEquals(false, history.hasRedo(0))
    }

    @Test
    fun aLicenceGatedSettingBehavesAsUnlicensed() {
        val handler = handler()
        val adjustments = handler[ColorAdjustmentSettings::class.java]
        // Without the adjustments feature, the settings report no adjustments at all.
        assertEquals(false, handler.hasFeature(license.Feature.ADJUSTMENTS))
        assertEquals(false, adjustments.hasAdjustments())
    }

    @Test
    fun loadStateReportsTheSourceTypeOfAnImage() {
        val file = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "photo.png")
        file.outputStream().use {
            android.graphics.Bitmap.createBitmap(6, 4, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
        }
        val photo = handler()
        photo[LoadSettings::class.java].source = Uri.fromFile(file)
        val state = photo[LoadState::class.java]
        state.loadSourceInfo()
        // The 6 × 4 PNG written above.
        assertEquals(3, state.sourceState) // an image
        assertEquals(false, state.isLoadPending())
        assertEquals(6, state.getSourceSize().width)

        // The video editor refuses the same photo; no source at all is broken.
        val video = handler(SettingsList(ConfigMode.VESDK))
        video[LoadSettings::class.java].source = Uri.fromFile(file)
        video[LoadState::class.java].loadSourceInfo()
        assertEquals(true, video[LoadState::class.java].isLoadPending())
        // A fresh handler with no source set.
        val none = handler()[LoadState::class.java]
        none.loadSourceInfo()
        assertEquals(2, none.sourceState)
    }

    @Test
    fun aLoadWithoutASourceTellsTheEditorTheSourceIsBroken() {
        val handler = handler()
        val events = mutableListOf<String>()
        // A once listener for both events; the order in which they arrive is asserted.
        handler.addOnceListener({ name, _ -> events.add(name) }, "LoadState.IS_READY", "LoadState.SOURCE_IS_BROKEN")

        handler[LoadState::class.java].loadSourceInfo()
        // Both are dispatched, ready first, then broken.
        assertEquals(listOf("LoadState.IS_READY", "LoadState.SOURCE_IS_BROKEN"), events)
    }
}
