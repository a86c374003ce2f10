package ly.img.android.serializer._3

import android.graphics.Bitmap
import android.net.Uri
import app.asset.filter.DuoToneAsset
import license.ConfigMode
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.serializer._3._0._0.PESDKFileReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.SettingsList
import java.io.File

@RunWith(RobolectricTestRunner::class)
class IMGLYFileReaderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The reader is handed a state handler here; the second test hands it a bare settings list
     * instead.
     */
    private val handler = StateHandler(app, SettingsList(ConfigMode.PESDK))
    // A square photo (its middle quarter larger than the smallest crop, 8 px); the file crops its middle quarter. (Robolectric's Matrix maps no four-point polygons,
    // so the sprites stand in the crop's centre, which the mirrored crop maps to the photo's centre.)
    private val photo: Uri = Uri.fromFile(File(app.cacheDir, "photo.png").apply {
        outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    })

    /**
     * Both identifiers the file names, the "duo" filter and the "star" sticker, must be known
     * assets before a file is read, or there is nothing for them to resolve to.
     */
    init {
        handler[AssetConfig::class.java].addAssets(
            DuoToneAsset("duo", 1, 2), ImageStickerAsset("star", ImageSource.create(photo), 1)
        )
    }

    /**
     * The extra text is put in before "operations", so any extra given must end with a comma.
     */
    private fun file(version: String = "3.0.0", filter: String = "0.5", extra: String = "") = """
        {"version": "$version", "meta": {"platform": "android"}, $extra "operations": [
          {"type": "orientation", "options": {"rotation": 0, "flipHorizontally": true}},
          {"type": "transform", "options": {"start": {"x": 0.25, "y": 0.25}, "end": {"x": 0.75, "y": 0.75}, "rotation": 0.1}},
          {"type": "adjustments", "options": {"gamma": 0.4, "contrast": 0.3, "brightness": -0.2}},
          {"type": "filter", "options": {"identifier": "duo", "intensity": $filter}},
          {"type": "focus", "options": {"type": "gaussian", "options": {"blurRadius": 0.02}}},
          {"type": "sprite", "options": {"sprites": [
            {"type": "sticker", "options": {"identifier": "star", "dimensions": {"max": 0.3}, "position": {"x": 0.5, "y": 0.5}, "alpha": 0.5}},
            {"type": "text", "options": {"fontIdentifier": "none", "text": "Hi", "alignment": "left", "color": {"rgba": [1, 0, 0, 1]},
              "position": {"x": 0.5, "y": 0.5}, "fontSize": 0.1, "maxWidth": 0.5, "startTime": 0.5}}]}},
          {"type": "trim", "options": {"startTime": 1.5, "endTime": 3}}
        ]}
    """

    @Test
    fun aSettingsFileIsAppliedToTheEditorState() {
        // The editor has loaded the photo: the source info event hands its size to the transformation.
        handler[LoadSettings::class.java].source = photo
        // This has to come before the file is read, or the crop can't be fitted to the photo.
        handler[LoadState::class.java].apply { loadSourceInfo(); dispatchEvent("LoadState.SOURCE_INFO", false) }
        // An intensity of 1.7 lies above the allowed range, which checks the clamp to 1 further
        // down.
        PESDKFileReader(handler).readJson(file(filter = "1.7"), photo, false)

        // The crop is the middle square of the photo, mirrored and turned by 0.1 rad; its aspect is the 1:1 asset.
        val transform = handler[TransformSettings::class.java]
        assertTrue(transform.horizontalFlippedValue)
        // The file's 0.1 rad is 5.7296 degrees (0.1 × 180 / π).
        assertEquals(5.7296f, transform.orientationOffset, 1e-3f)
        // The file's start (0.25, 0.25) and end (0.75, 0.75) become the crop's corners.
        assertEquals(0.25, transform.currentRelativeCropRect.left, 1e-6)
        assertEquals(0.75, transform.currentRelativeCropRect.bottom, 1e-6)
        assertEquals(1f, transform.aspect?.ratio)

        val adjustments = handler[ColorAdjustmentSettings::class.java]
        // The file's gamma 0.4 reads as 1.4 and its contrast 0.3 as 0.6, while brightness -0.2
        // comes through unchanged.
        assertEquals(1.4f, adjustments.gamma, 1e-6f)
        assertEquals(0.6f, adjustments.contrast, 1e-6f)
        assertEquals(-0.2f, adjustments.brightness, 1e-6f)
        val filter = handler[FilterSettings::class.java]
        assertEquals("duo", filter.filter.id)
        assertEquals(1f, filter.intensity) // clamped
        val focus = handler[FocusSettings::class.java]
        assertEquals(FocusSettings.FocusType.GAUSSIAN, focus.focusType)
        // The file's blur radius 0.02 reads as an intensity of 0.4.
        assertEquals(0.4f, focus.intensity, 1e-6f)

        // The sprites are layers; their sizes follow the crop (half the photo's side), their turn and mirror undo the crop's.
        val layers = handler[LayerListSettings::class.java].layerSettingsList
        val sticker = layers.filterIsInstance<ImageStickerLayerSettings>().single()
        assertEquals(0.5, sticker.normalizedXValue, 1e-6)
        // The file's max 0.3 halves to 0.15, because the crop is half the photo's side.
        assertEquals(0.15, sticker.stickerSizeValue, 1e-6)
        assertEquals(-5.7296f, sticker.rotationValue, 1e-3f)
        assertTrue(sticker.horizontalMirrored)
        assertEquals(0.5f, sticker.opacityValue)
        val text = layers.filterIsInstance<TextLayerSettings>().single()
        assertEquals("Hi", text.stickerConfig.text)
        // The rgba [1, 0, 0, 1] becomes opaque red.
        assertEquals(0xffff0000.toInt(), text.stickerConfig.color)
        // A font size of 0.1 halves to 0.05 with the crop.
        assertEquals(0.05, text.getStickerTextSize(), 1e-6)
        // File times are seconds, and layers keep nanoseconds: 0.5 s is 500,000,000 ns.
        assertEquals(500_000_000L, text.startTimeInNano)

        val trim = handler[TrimSettings::class.java]
        // The trim of 1.5 s to 3 s, in nanoseconds.
        assertEquals(1_500_000_000L, trim.startTime)
        assertEquals(3_000_000_000L, trim.endTime)
    }

    @Test
    fun aSettingsFileReadsIntoTheSettingsListThatACallerHandsToTheEditor() {
        // No state handler and no source info event here; the list alone takes what the file sets.
        val settings = SettingsList(ConfigMode.PESDK)
        settings[AssetConfig::class.java].addAssets(DuoToneAsset("duo", 1, 2))
        settings[LoadSettings::class.java].source = photo

        // The default intensity of 0.5 is used here, so no clamp is involved.
        PESDKFileReader(settings).readJson(file(), photo, false)

        assertEquals(0.25, settings[TransformSettings::class.java].currentRelativeCropRect.left, 1e-6)
        assertEquals(0.6f, settings[ColorAdjustmentSettings::class.java].contrast, 1e-6f)
        assertEquals(FocusSettings.FocusType.GAUSSIAN, settings[FocusSettings::class.java].focusType)
        assertEquals(3_000_000_000L, settings[TrimSettings::class.java].endTime)
    }

    @Test
    fun brokenFilesAreRefusedAndCustomAssetsNeedTheLicence() {
        // The version "3.x" is not a version, and a point replaced by the string "top" has the
        // wrong type; both must fail.
        for (broken in listOf(file(version = "3.x"), file().replace("{\"x\": 0.25, \"y\": 0.25}", "\"top\""))) {
            try {
                PESDKFileReader(handler).readJson(broken, photo, false)
                fail(broken)
            } catch (e: RuntimeException) {
                // This tests the exact class, so a subclass thrown on the way fails the test.
                assertEquals(RuntimeException::class.java, e.javaClass) // the file mapper's own
            }
        }

        // A sticker embedded in the file is not added: the custom asset feature is not licensed.
        val embedded = """"assetLibrary": {"assets": {"stickers": [{"identifier": "own", "raster": {"data": "AAAA"}}]}},"""
        // The sticker is embedded in the file under "assetLibrary", ahead of the operations.
        PESDKFileReader(handler).readJson(file(extra = embedded), photo, false)
        assertNull(handler[AssetConfig::class.java].getAsset(ImageStickerAsset::class.java, "own"))
    }
}
