package defaults

import app.itemlist.DataSourceIdItemList
import com.simplemobiletools.gallery.prp.R
import license.SdkContext
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem
import ly.img.android.pesdk.ui.panels.item.FilterItem
import ly.img.android.pesdk.ui.panels.item.FontItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import ly.img.android.pesdk.ui.panels.item.StickerCategoryItem
import ly.img.android.pesdk.ui.panels.item.StickerItem

/**
 * The items the editor's panels list at start (EditorDefaults hands them to the UI configs): one
 * for each asset that registerAssets registers, under the asset's id, in the order it registers them.
 */
object DefaultConfigs {
    /** "imgly_font_aleo_bold" is shown as "Aleo Bold". */
    private fun nameOf(id: String, prefix: String) =
        id.replace(prefix, "").split('_').joinToString(" ") { it.replaceFirstChar(Char::uppercaseChar) }

    /** The asset id of a resource named as its asset. */
    private fun idOf(res: Int): String = SdkContext.getResources().getResourceEntryName(res)

    /** Each filter's name is a string named as its asset. */
    fun getFilterList(): DataSourceIdItemList<AbstractIdItem> = DataSourceIdItemList<AbstractIdItem>().apply {
        // The first entry is the "no filter" item. The list order is the order the panel shows.
        // Each id is the string's entry name: R.string.imgly_lut_highcarb gives
        // "imgly_lut_highcarb". Renaming a string therefore changes its filter id, which must
        // still match the registered asset. SdkContext's resources must be ready before this runs.
        listOf(
            R.string.imgly_filter_none, R.string.imgly_lut_01, R.string.imgly_lut_02, R.string.imgly_lut_03, R.string.imgly_lut_04,
            R.string.imgly_lut_05, R.string.imgly_lut_06, R.string.imgly_lut_07, R.string.imgly_lut_08,
            R.string.imgly_lut_09, R.string.imgly_lut_10, R.string.imgly_lut_11, R.string.imgly_lut_12,
            R.string.imgly_lut_13, R.string.imgly_lut_14, R.string.imgly_lut_15, R.string.imgly_lut_16,
            R.string.imgly_lut_17, R.string.imgly_lut_18, R.string.imgly_lut_19, R.string.imgly_lut_20,
            R.string.imgly_lut_21, R.string.imgly_lut_22, R.string.imgly_lut_23, R.string.imgly_lut_24,
            R.string.imgly_lut_25, R.string.imgly_lut_26, R.string.imgly_lut_27, R.string.imgly_lut_28,
            R.string.imgly_lut_29, R.string.imgly_lut_30, R.string.imgly_lut_31, R.string.imgly_lut_32,
            R.string.imgly_lut_33, R.string.imgly_lut_highcarb, R.string.imgly_lut_35, R.string.imgly_lut_36,
            R.string.imgly_lut_37, R.string.imgly_lut_38, R.string.imgly_lut_39, R.string.imgly_lut_40,
            R.string.imgly_lut_41, R.string.imgly_lut_42, R.string.imgly_lut_43, R.string.imgly_lut_44,
            R.string.imgly_lut_45, R.string.imgly_lut_46, R.string.imgly_lut_47, R.string.imgly_lut_48,
            R.string.imgly_lut_49, R.string.imgly_lut_50, R.string.imgly_lut_51, R.string.imgly_lut_52,
            R.string.imgly_lut_53, R.string.imgly_lut_54, R.string.imgly_lut_55, R.string.imgly_lut_56,
            R.string.imgly_lut_57, R.string.imgly_lut_58, R.string.imgly_lut_59, R.string.imgly_lut_sin,
            R.string.imgly_lut_61, R.string.imgly_lut_62, R.string.imgly_lut_63, R.string.imgly_lut_64,
            R.string.imgly_lut_65, R.string.imgly_lut_66, R.string.imgly_lut_67, R.string.imgly_lut_68,
            R.string.imgly_lut_69
        ).forEach { add(FilterItem(idOf(it), it)) }
    }

    fun getFontList(): DataSourceIdItemList<FontItem> = DataSourceIdItemList<FontItem>().apply {
        // The ids are the asset ids, and the list order is the panel order. nameOf removes every
        // copy of the prefix, so "imgly_font_imgly_font_archivo_black" also reads "Archivo Black".
        listOf(
            "imgly_font_aleo_bold", "imgly_font_ostrich_sans_black", "imgly_font_amaticsc",
            "imgly_font_sancreek", "imgly_font_kumar_one_outline", "imgly_font_fira_sans_regular",
            "imgly_font_nixie_one", "imgly_font_lobster", "imgly_font_molle",
            "imgly_font_ostrich_sans_bold", "imgly_font_oswald_semi_bold", "imgly_font_codystar",
            "imgly_font_poppins", "imgly_font_trash_hand", "imgly_font_imgly_font_archivo_black",
            "imgly_font_carter_one", "imgly_font_krona_one", "imgly_font_monoton",
            "imgly_font_notable", "imgly_font_palanquin_dark_semi_bold", "imgly_font_stint_ultra_expanded",
            "imgly_font_yeseva_one", "imgly_font_vt323", "imgly_font_bernier_regular",
            "imgly_font_cheque_regular", "imgly_font_gagalin_regular", "imgly_font_hagin_caps_thin",
            "imgly_font_nexa_script", "imgly_font_perfograma", "imgly_font_open_sans_bold",
            "imgly_font_bungee_inline", "imgly_font_campton_bold", "imgly_font_galano_grotesque_bold",
            "imgly_font_permanent_marker", "imgly_font_roboto_black_italic", "imgly_font_roboto_light_italic",
            "imgly_font_intro_inline", "imgly_font_panton_black_italic_caps", "imgly_font_panton_light_italic_caps",
            "imgly_font_nunito_bold", "imgly_font_static_bold"
        ).forEach { add(FontItem(it, nameOf(it, "imgly_font_"))) }
    }

    fun getOverlayList(): DataSourceIdItemList<OverlayItem> = DataSourceIdItemList<OverlayItem>().apply {
        // The first item has no image source and stands for "no overlay".
        add(OverlayItem(R.string.imgly_overlay_none, "imgly_overlay_none", null))
        // These ids are spelled out rather than taken from the resources, so each must be kept
        // equal to its drawable's name and registered asset id.
        add(OverlayItem(R.string.imgly_overlay_golden, "imgly_overlay_golden", ImageSource.create(R.drawable.imgly_overlay_golden)))
        add(OverlayItem(R.string.imgly_overlay_lightleak1, "imgly_overlay_lightleak1", ImageSource.create(R.drawable.imgly_overlay_lightleak1)))
        add(OverlayItem(R.string.imgly_overlay_rain, "imgly_overlay_rain", ImageSource.create(R.drawable.imgly_overlay_rain)))
        add(OverlayItem(R.string.imgly_overlay_mosaic, "imgly_overlay_mosaic", ImageSource.create(R.drawable.imgly_overlay_mosaic)))
        add(OverlayItem(R.string.imgly_overlay_paper, "imgly_overlay_paper", ImageSource.create(R.drawable.imgly_overlay_paper)))
        add(OverlayItem(R.string.imgly_overlay_vintage, "imgly_overlay_vintage", ImageSource.create(R.drawable.imgly_overlay_vintage)))
    }

    /** Each sticker's image is named as its asset. */
    private fun stickers(vararg drawables: Int) = drawables.mapTo(ArrayList()) {
        // Both id and name come from the drawable's entry name.
        // R.drawable.imgly_sticker_emoticons_grin gives the id "imgly_sticker_emoticons_grin" and
        // the name "Emoticons Grin"; the category word stays in the name.
        StickerItem(idOf(it), nameOf(idOf(it), "imgly_sticker_"), ImageSource.create(it))
    }

    /** The stickers without a colour option (the registry gives them option 1): emoticons, animated and smart ones. */
    fun getStickerOptionsItem(): AbstractIdItem {
        // Emoticons first, then the animated stickers, in this order. The smart ones below are
        // appended after them.
        val items = stickers(
            R.drawable.imgly_sticker_emoticons_grin, R.drawable.imgly_sticker_emoticons_laugh, R.drawable.imgly_sticker_emoticons_smile,
            R.drawable.imgly_sticker_emoticons_wink, R.drawable.imgly_sticker_emoticons_tongue_out_wink, R.drawable.imgly_sticker_emoticons_angel,
            R.drawable.imgly_sticker_emoticons_kisses, R.drawable.imgly_sticker_emoticons_loving, R.drawable.imgly_sticker_emoticons_kiss,
            R.drawable.imgly_sticker_emoticons_wave, R.drawable.imgly_sticker_emoticons_nerd, R.drawable.imgly_sticker_emoticons_cool,
            R.drawable.imgly_sticker_emoticons_blush, R.drawable.imgly_sticker_emoticons_duckface, R.drawable.imgly_sticker_emoticons_furious,
            R.drawable.imgly_sticker_emoticons_angry, R.drawable.imgly_sticker_emoticons_steaming_furious, R.drawable.imgly_sticker_emoticons_sad,
            R.drawable.imgly_sticker_emoticons_anxious, R.drawable.imgly_sticker_emoticons_cry, R.drawable.imgly_sticker_emoticons_sobbing,
            R.drawable.imgly_sticker_emoticons_loud_cry, R.drawable.imgly_sticker_emoticons_wide_grin, R.drawable.imgly_sticker_emoticons_impatient,
            R.drawable.imgly_sticker_emoticons_tired, R.drawable.imgly_sticker_emoticons_asleep, R.drawable.imgly_sticker_emoticons_sleepy,
            R.drawable.imgly_sticker_emoticons_deceased, R.drawable.imgly_sticker_emoticons_attention, R.drawable.imgly_sticker_emoticons_question,
            R.drawable.imgly_sticker_emoticons_not_speaking_to_you, R.drawable.imgly_sticker_emoticons_sick, R.drawable.imgly_sticker_emoticons_pumpkin,
            R.drawable.imgly_sticker_emoticons_boxer, R.drawable.imgly_sticker_emoticons_idea, R.drawable.imgly_sticker_emoticons_smoking,
            R.drawable.imgly_sticker_emoticons_beer, R.drawable.imgly_sticker_emoticons_skateboard, R.drawable.imgly_sticker_emoticons_guitar,
            R.drawable.imgly_sticker_emoticons_music, R.drawable.imgly_sticker_emoticons_sunbathing, R.drawable.imgly_sticker_emoticons_hippie,
            R.drawable.imgly_sticker_emoticons_humourous, R.drawable.imgly_sticker_emoticons_hitman, R.drawable.imgly_sticker_emoticons_harry_potter,
            R.drawable.imgly_sticker_emoticons_business, R.drawable.imgly_sticker_emoticons_batman, R.drawable.imgly_sticker_emoticons_skull,
            R.drawable.imgly_sticker_emoticons_ninja, R.drawable.imgly_sticker_emoticons_masked, R.drawable.imgly_sticker_emoticons_alien,
            R.drawable.imgly_sticker_emoticons_wrestler, R.drawable.imgly_sticker_emoticons_devil, R.drawable.imgly_sticker_emoticons_star,
            R.drawable.imgly_sticker_emoticons_baby_chicken, R.drawable.imgly_sticker_emoticons_rabbit, R.drawable.imgly_sticker_emoticons_pig,
            R.drawable.imgly_sticker_emoticons_chicken, R.drawable.imgly_sticker_animated_camera, R.drawable.imgly_sticker_animated_clouds,
            R.drawable.imgly_sticker_animated_coffee, R.drawable.imgly_sticker_animated_fire, R.drawable.imgly_sticker_animated_flower,
            R.drawable.imgly_sticker_animated_gift, R.drawable.imgly_sticker_animated_heart, R.drawable.imgly_sticker_animated_movie_clap,
            R.drawable.imgly_sticker_animated_rainbow, R.drawable.imgly_sticker_animated_stars, R.drawable.imgly_sticker_animated_sun,
            R.drawable.imgly_sticker_animated_thumbs_up
        )
        // Smart stickers have no drawable: their image is drawn by the given class. Their ids are
        // spelled out, and "imgly_smart_sticker_time_clock" reads "Time Clock".
        listOf(
            "imgly_smart_sticker_weekday" to sticker.WeekdayWhiteOutlineSticker::class.java, "imgly_smart_sticker_date" to sticker.DateWhiteOutlineSticker::class.java,
            "imgly_smart_sticker_time" to sticker.TimeWhiteAmPmSticker::class.java, "imgly_smart_sticker_time_clock" to sticker.ClockBlackFaceSticker::class.java,
            "imgly_smart_sticker_weather_cloud" to sticker.SmartWeatherCloudSticker0::class.java, "imgly_smart_sticker_weather_thermostat" to sticker.ThermostatBlackSticker::class.java
        ).forEach { (id, drawClass) -> items.add(StickerItem(id, nameOf(id, "imgly_smart_sticker_"), ImageSource.create(drawClass))) }
        // The category's thumbnail is the first item's image, so reordering changes what the
        // category shows. An empty list would make items[0] throw.
        return StickerCategoryItem("imgly_sticker_category_stickers", R.string.imgly_sticker_category_stickers, items[0].thumbnailSource, items)
    }

    /** The shapes, which take a colour (the registry gives them option 3). */
    fun getStickerColorItem(): AbstractIdItem {
        // The badges are deliberately not in numeric order; the panel shows them exactly as
        // listed.
        val items = stickers(
            R.drawable.imgly_sticker_shapes_badge_01, R.drawable.imgly_sticker_shapes_badge_04, R.drawable.imgly_sticker_shapes_badge_12,
            R.drawable.imgly_sticker_shapes_badge_06, R.drawable.imgly_sticker_shapes_badge_13, R.drawable.imgly_sticker_shapes_badge_36,
            R.drawable.imgly_sticker_shapes_badge_08, R.drawable.imgly_sticker_shapes_badge_11, R.drawable.imgly_sticker_shapes_badge_35,
            R.drawable.imgly_sticker_shapes_badge_28, R.drawable.imgly_sticker_shapes_badge_32, R.drawable.imgly_sticker_shapes_badge_15,
            R.drawable.imgly_sticker_shapes_badge_20, R.drawable.imgly_sticker_shapes_badge_18, R.drawable.imgly_sticker_shapes_badge_19,
            R.drawable.imgly_sticker_shapes_arrow_02, R.drawable.imgly_sticker_shapes_arrow_03, R.drawable.imgly_sticker_shapes_spray_01,
            R.drawable.imgly_sticker_shapes_spray_04, R.drawable.imgly_sticker_shapes_spray_03
        )
        // As above, the first shape (badge_01) is the category's thumbnail, and the list must not
        // be empty.
        return StickerCategoryItem("imgly_sticker_category_shapes", R.string.imgly_sticker_category_shapes, items[0].thumbnailSource, items)
    }
}
