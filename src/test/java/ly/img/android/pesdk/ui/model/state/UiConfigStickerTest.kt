package ly.img.android.pesdk.ui.model.state

import app.itemlist.DataSourceIdItemList
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.AddStickerItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UiConfigStickerTest {
    @Test
    fun personalStickersGatherInOneCategoryAfterTheAddButton() {
        val config = UiConfigSticker()
        val shapes = StickerCategoryItem("shapes", com.simplemobiletools.gallery.prp.R.string.pesdk_sticker_title_name, null, arrayListOf())
        config.setStickerLists(DataSourceIdItemList<AbstractIdItem>().apply { add(AddStickerItem()); add(shapes) })
        val first = StickerItem("a", "a", ImageSource.create(android.net.Uri.parse("file:///a.png")))
        val second = StickerItem("b", "b", ImageSource.create(android.net.Uri.parse("file:///b.png")))

        config.addPersonalSticker(first)
        config.addPersonalSticker(second)

        val lists = config.stickerListsValue
        assertEquals(listOf(null, "imgly_sticker_category_personal", "shapes"), lists.map { if (it is AddStickerItem) null else it.itemIdentifier })
        val personal = lists[1] as StickerCategoryItem
        assertEquals(listOf(first, second), personal.stickers.toList())
        assertEquals(second.thumbnailSource, personal.thumbnailSource)
    }
}
