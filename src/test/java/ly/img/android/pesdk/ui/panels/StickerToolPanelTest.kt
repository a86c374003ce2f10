package ly.img.android.pesdk.ui.panels

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import app.itemlist.DataSourceIdItemList
import com.simplemobiletools.gallery.prp.R
import editor.BaseEditorActivity
import editor.panel.PanelConfig
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.model.state.UiState
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.AddStickerItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerItem
import ly.img.android.pesdk.ui.widgets.ToolContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class StickerToolPanelTest {
    /**
     * An editor activity that builds its state handler before super.onCreate runs.
     */
    class Editor : BaseEditorActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Must come before super.onCreate, so the handler exists once the base class's set-up
            // starts.
            initStateHandler(savedInstanceState)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * Only image sticker layers count; any other layer in the list is ignored.
     */
    private fun stickers(handler: ly.img.android.pesdk.backend.model.state.manager.StateHandler) =
        handler[LayerListSettings::class.java].layerSettingsList.filterIsInstance<ImageStickerLayerSettings>()

    @Test
    fun aChosenStickerAndOneImportedFromTheGalleryBecomeStickerLayers() {
        val editor = Robolectric.buildActivity(Editor::class.java).setup().get()
        val handler = editor.stateHandler
        // The sticker tool is licensed: the test opens its panel directly.
        UiState.setSecondaryConfig(PanelConfig(StickerToolPanel::class.java, "imgly_tool_sticker_selection"))
        // The asset id must match the StickerItem's id below, or choosing it yields no layer.
        handler[AssetConfig::class.java].addAssets(ImageStickerAsset("heart", R.drawable.imgly_icon_wait, 1))
        val sticker = StickerItem("heart", "Heart", ImageSource.create(R.drawable.imgly_icon_wait))
        val add = AddStickerItem()
        // The add item comes first, and it is not a category, so the one category is the first
        // category.
        handler[UiConfigSticker::class.java].setStickerLists(DataSourceIdItemList<AbstractIdItem>().apply {
            add(add)
            add(StickerCategoryItem("shapes", R.string.pesdk_sticker_category_name_custom, ImageSource.create(R.drawable.imgly_icon_wait), arrayListOf(sticker)))
        })
        val menu = handler[UiStateMenu::class.java]
        menu.openTool("imgly_tool_sticker_selection")
        ToolContainer(editor, null).bindMenu(menu)
        val panel = menu.currentPanel as StickerToolPanel

        // The first category is opened on attach; its sticker goes into the image.
        assertEquals(listOf(sticker), panel.gridAdapter.itemList.source)
        panel.onItemClick(sticker)
        // The layer refers to the chosen sticker by its asset id.
        assertEquals(listOf("heart"), stickers(handler).map { it.stickerConfigValue!!.id })

        // The add item asks the gallery for an image; its answer becomes a temporary sticker.
        val picked = Uri.parse("content://media/external/images/media/42")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        // The content resolver answers the picked URI with an 8 by 8 PNG made above.
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStreamSupplier(picked) { ByteArrayInputStream(png) }
        panel.onItemClick(add)
        // Lets the panel start the gallery request.
        shadowOf(Looper.getMainLooper()).idle()
        val request = shadowOf(editor).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // Robolectric starts no gallery, so the test hands back the result a pick would give.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idle()
        // Two stickers: the chosen heart and the imported image.
        assertEquals(2, stickers(handler).size)
        val imported = stickers(handler).last().stickerConfigValue!!
        assertTrue(imported.isTemporary())
        // Width 8 matches the bitmap, showing the sticker was read from the resolver's bytes.
        assertEquals(8, imported.imageSource.size.width)
    }
}
