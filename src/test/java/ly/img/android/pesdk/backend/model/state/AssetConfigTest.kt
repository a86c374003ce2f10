package ly.img.android.pesdk.backend.model.state

import app.asset.blend.BlendMode
import app.asset.filter.FilterAsset
import app.asset.model.CropAspectAsset
import app.asset.model.FontAsset
import app.asset.model.OverlayAsset
import app.lut.SinLutImage
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AssetConfigTest {
    @Test
    fun listsTheRegisteredAssetsOfEachTypeAndFindsThemById() {
        val config = AssetConfig()
        val sticker = ImageStickerAsset("sticker_a", R.drawable.imgly_filter_preview_photo, 0)
        val lut = SinLutImage()
        // Uses the first declared blend mode.
        val overlay = OverlayAsset("overlay_a", R.drawable.imgly_overlay_golden, BlendMode.values()[0])
        config.addAssets(
            sticker, FontAsset("font_a", "fonts/a.ttf"), FontAsset("font_b", "fonts/b.ttf"),
            FilterAsset.identity, lut, overlay, CropAspectAsset("crop_1_1", 1, 1)
        )

        assertSame(sticker, config.getAsset(ImageStickerAsset::class.java, "sticker_a"))
        assertEquals(listOf("font_a", "font_b"), config.getAssetsOfType(FontAsset::class.java).map { it.id })
        // SinLutImage counts as a FilterAsset, so both filters are listed, in the order they were
        // added.
        assertEquals(listOf(FilterAsset.identity, lut), config.getAssetsOfType(FilterAsset::class.java).toList())
        // The LUT is found by its own id, which the test never set.
        assertSame(lut, config.getAsset(FilterAsset::class.java, "imgly_lut_sin"))
        assertSame(overlay, config.getAsset(OverlayAsset::class.java, "overlay_a"))
        assertEquals(1, config.getAsset(CropAspectAsset::class.java, "crop_1_1")!!.widthRatio)
        // Lookups go by type and id together: a sticker's id gives null as a font.
        assertNull(config.getAsset(FontAsset::class.java, "sticker_a"))
    }
}
