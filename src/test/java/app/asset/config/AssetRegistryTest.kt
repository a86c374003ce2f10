package app.asset.config

import android.app.Activity
import android.os.Bundle
import app.asset.filter.FilterAsset
import app.asset.model.CropAspectAsset
import app.asset.model.FontAsset
import app.asset.model.OverlayAsset
import editor.BaseEditorActivity
import editor.EditorBuilder
import license.ConfigMode
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.StickerGroupAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.model.state.UiConfigFilter
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import state.SettingsList

@RunWith(RobolectricTestRunner::class)
class AssetRegistryTest {
    /**
     * initStateHandler runs before super.onCreate, so the state handler exists when the base
     * activity sets itself up.
     */
    class Editor : BaseEditorActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            initStateHandler(savedInstanceState)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun afterTheEditorStartsItsPanelsListTheRegisteredAssetsFoundById() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The settings list reaches the editor only through the intent the builder makes.
        val intent = EditorBuilder(caller, Editor::class.java).setSettingsList(SettingsList(ConfigMode.PESDK)).intent
        val handler = Robolectric.buildActivity(Editor::class.java, intent).setup().get().stateHandler
        val assets = handler[AssetConfig::class.java]

        // The id and the file name differ; the test pins the path registered under this id.
        assertEquals("fonts/imgly_font_permanent_marker.ttf", assets.getAsset(FontAsset::class.java, "imgly_font_gagalin_regular")!!.fontPath)
        assertEquals(16, assets.getAsset(CropAspectAsset::class.java, "imgly_crop_16_9")!!.widthRatio)
        assertNotNull(assets.getAsset(OverlayAsset::class.java, "imgly_overlay_rain"))
        assertNotNull(assets.getAsset(FilterAsset::class.java, "imgly_lut_highcarb"))
        assertEquals(3, assets.getAsset(ImageStickerAsset::class.java, "imgly_sticker_shapes_arrow_02")!!.option)
        // A grouped sticker; variants[1] is its second variant.
        val thermostats = assets.getAsset(ImageStickerAsset::class.java, "imgly_smart_sticker_weather_thermostat") as StickerGroupAsset
        assertEquals("imgly_smart_sticker_weather_thermostat_1", thermostats.variants[1].id)

        // Each panel's items are the registered assets of its kind, all of them.
        fun <T : app.asset.model.AssetBase> check(type: Class<T>, items: List<AbstractIdItem>) =
            assertEquals(assets.getAssetsOfType(type).map { it.id }, items.map { it.itemIdentifier })
        check(FilterAsset::class.java, handler[UiConfigFilter::class.java].filters)
        check(FontAsset::class.java, handler[UiConfigText::class.java].fontList)
        check(OverlayAsset::class.java, handler[UiConfigOverlay::class.java].overlays)
        val categories = handler[UiConfigSticker::class.java].stickerListsValue.map { it as StickerCategoryItem }
        // Stickers are spread over categories, so both sides are sorted: the set of ids is
        // compared, not their order.
        assertEquals(assets.getAssetsOfType(ImageStickerAsset::class.java).map { it.id }.sorted(),
            categories.flatMap { category -> category.stickers.map { it.itemIdentifier } }.sorted())
    }
}
