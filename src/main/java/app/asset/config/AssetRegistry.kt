/*
 * Registers the editor's built-in assets and theme on a StateOwner, and merges factory maps from
 * many registries into one lookup table. The top-level allEntries map is filled once, when this
 * file's top-level properties are initialized, by copying each registry's factories map in a fixed
 * order. registerAssets casts its argument to StateOwner and then adds asset blocks in sequence:
 * fonts, overlays, theme, stickers, filter LUTs, smart sticker groups, emoticons, more fonts and
 * blend modes. Between blocks it reads NO_TOOL from tool registries and calls
 * EditorDefaults.applyDefaults with the same owner. Blend-mode locals declared for the overlays
 * are reused at the end, so those declarations must stay above their later uses.
 */
package app.asset.config

import app.registry.SmartStickerRegistry
import app.registry.BrushPanelRegistry
import app.registry.MenuPanelRegistry
import app.registry.OverlayViewHolderRegistry
import app.registry.ImageFilterViewHolderRegistry
import app.registry.VideoCompositionPanelRegistry
import app.registry.TransformPanelRegistry
import app.registry.VideoTrimPanelRegistry
import app.registry.StickerOptionPanelRegistry
import app.registry.TextOptionPanelRegistry
import app.registry.AdjustmentPanelRegistry
import app.registry.EditorViewRegistry
import app.registry.SpriteDurationPanelRegistry
import app.registry.StateOperationRegistry
import app.asset.blend.BlendMode
import app.asset.model.AssetBase
import app.asset.model.BlendModeAsset
import app.asset.model.FontAsset
import app.asset.model.OverlayAsset
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset as StickerAsset
import ly.img.android.pesdk.backend.model.config.StickerGroupAsset
import app.asset.filter.FilterAsset
import app.editor.config.EditorDefaults
import app.editor.config.BaseToolRegistry
import app.editor.config.AdjustmentToolRegistry
import app.editor.config.BrushToolRegistry
import app.editor.config.FocusToolRegistry
import app.editor.config.TransformToolRegistry
import app.editor.config.OverlayToolRegistry
import app.editor.config.TextToolRegistry
import app.editor.config.VideoTrimToolRegistry
import app.editor.config.StickerToolRegistry
import app.editor.config.VideoCompositionToolRegistry
import app.editor.config.SpriteDurationToolRegistry
import app.editor.config.FilterToolRegistry
import app.lut.HighCarbLutImage
import app.lut.LutImage01
import app.lut.LutImage02
import app.lut.LutImage03
import app.lut.LutImage04
import app.lut.LutImage05
import app.lut.LutImage06
import app.lut.LutImage07
import app.lut.LutImage08
import app.lut.LutImage09
import app.lut.LutImage10
import app.lut.LutImage11
import app.lut.LutImage12
import app.lut.LutImage13
import app.lut.LutImage14
import app.lut.LutImage15
import app.lut.LutImage16
import app.lut.LutImage17
import app.lut.LutImage18
import app.lut.LutImage19
import app.lut.LutImage20
import app.lut.LutImage21
import app.lut.LutImage22
import app.lut.LutImage23
import app.lut.LutImage24
import app.lut.LutImage25
import app.lut.LutImage26
import app.lut.LutImage27
import app.lut.LutImage28
import app.lut.LutImage29
import app.lut.LutImage30
import app.lut.LutImage31
import app.lut.LutImage32
import app.lut.LutImage33
import app.lut.LutImage35
import app.lut.LutImage36
import app.lut.LutImage37
import app.lut.LutImage38
import app.lut.LutImage39
import app.lut.LutImage40
import app.lut.LutImage41
import app.lut.LutImage42
import app.lut.LutImage43
import app.lut.LutImage44
import app.lut.LutImage45
import app.lut.LutImage46
import app.lut.LutImage47
import app.lut.LutImage48
import app.lut.LutImage49
import app.lut.LutImage50
import app.lut.LutImage51
import app.lut.LutImage52
import app.lut.LutImage53
import app.lut.LutImage54
import app.lut.LutImage55
import app.lut.LutImage56
import app.lut.LutImage57
import app.lut.LutImage58
import app.lut.LutImage59
import app.lut.SinLutImage
import app.lut.LutImage61
import app.lut.LutImage62
import app.lut.LutImage63
import app.lut.LutImage64
import app.lut.LutImage65
import app.lut.LutImage66
import app.lut.LutImage67
import app.lut.LutImage68
import app.lut.LutImage69
import state.StateOwner
import com.simplemobiletools.gallery.prp.R
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import app.registry.LayerRegistry
import app.registry.FocusOperationRegistry
import app.registry.LayerModuleRegistry
import app.registry.LayerAccessorRegistry
import app.registry.LayerEventRegistry
import app.registry.FilterOperationRegistry
import app.registry.AdjustOperationRegistry
import app.registry.VideoRegistry

/**
 * A single map of every registry's factories, typed Any to Any, so anyone reading from it must
 * cast both key and value. It is built by repeated putAll into a fresh HashMap. When two
 * registries share a key, the registry copied later replaces the earlier value, so reordering
 * these lines can change which factory a key resolves to. registerAssets does not read it.
 */
val allEntries: HashMap<Any, Any> = HashMap<Any, Any>().apply {
    // The first of 22 putAll calls. Each call copies the whole factories map of one registry at
    // the moment this initializer runs.
    putAll(BrushPanelRegistry.factories)
    putAll(EditorViewRegistry.factories)
    putAll(SpriteDurationPanelRegistry.factories)
    putAll(StateOperationRegistry.factories)
    putAll(OverlayViewHolderRegistry.factories)
    putAll(ImageFilterViewHolderRegistry.factories)
    putAll(VideoCompositionPanelRegistry.factories)
    putAll(TransformPanelRegistry.factories)
    putAll(VideoTrimPanelRegistry.factories)
    putAll(StickerOptionPanelRegistry.factories)
    putAll(MenuPanelRegistry.factories)
    putAll(TextOptionPanelRegistry.factories)
    putAll(AdjustmentPanelRegistry.factories)
    putAll(LayerRegistry.factories)
    putAll(FocusOperationRegistry.factories)
    putAll(LayerModuleRegistry.factories)
    putAll(LayerAccessorRegistry.factories)
    putAll(LayerEventRegistry.factories)
    putAll(SmartStickerRegistry.factories)
    putAll(FilterOperationRegistry.factories)
    putAll(AdjustOperationRegistry.factories)
    // This is the last copy, so VideoRegistry entries win any key collision with the 21 registries
    // above it.
    putAll(VideoRegistry.factories)
}

/**
 * Takes Any rather than StateOwner, so a caller can pass any object. Every later step uses the
 * cast owner to reach settings models. The adds run strictly top to bottom, and the blocks below
 * depend on that order through shared locals and interleaved default reads.
 */
fun registerAssets(source: Any) {
    // An unchecked `as` cast. A source that is not a StateOwner throws ClassCastException here,
    // before any asset or theme setting has been touched.
    val owner = source as StateOwner
    // Reading the ids makes sure the default classes are initialized.
    val toolbarDefaults = BaseToolRegistry.NO_TOOL
    // This and the neighbouring NO_TOOL reads store nothing that is used later. In Kotlin, reading
    // a member of an object initializes that object on first access, so the position of each read
    // decides when its registry's initializer runs relative to the asset adds.
    val panelDefaults = AdjustmentToolRegistry.NO_TOOL
    val undoDefaults = BrushToolRegistry.NO_TOOL
    // Each group gets its builder by calling owner.getSettingsModel again, so every group goes through the same
    // AssetConfig lookup instead of one shared local.
    val builderFor = owner.getSettingsModel(AssetConfig::class.java).getBuilder(FontAsset::class.java)
    builderFor.add(FontAsset("imgly_font_aleo_bold", "fonts/imgly_font_aleo_bold.otf"))
    builderFor.add(FontAsset("imgly_font_ostrich_sans_black", "fonts/imgly_font_ostrich_sans_black.otf"))
    builderFor.add(FontAsset("imgly_font_amaticsc", "fonts/imgly_font_amaticsc.ttf"))
    builderFor.add(FontAsset("imgly_font_sancreek", "fonts/imgly_font_sancreek.ttf"))
    builderFor.add(FontAsset("imgly_font_kumar_one_outline", "fonts/imgly_font_kumar_one_outline.ttf"))
    builderFor.add(FontAsset("imgly_font_fira_sans_regular", "fonts/imgly_font_fira_sans_regular.ttf"))
    builderFor.add(FontAsset("imgly_font_nixie_one", "fonts/imgly_font_nixie_one.ttf"))
    builderFor.add(FontAsset("imgly_font_lobster", "fonts/imgly_font_lobster.otf"))
    builderFor.add(FontAsset("imgly_font_molle", "fonts/imgly_font_molle.ttf"))
    builderFor.add(FontAsset("imgly_font_ostrich_sans_bold", "fonts/imgly_font_ostrich_sans_bold.otf"))
    builderFor.add(FontAsset("imgly_font_oswald_semi_bold", "fonts/imgly_font_oswald_semi_bold.ttf"))
    builderFor.add(FontAsset("imgly_font_codystar", "fonts/imgly_font_codystar.ttf"))
    builderFor.add(FontAsset("imgly_font_poppins", "fonts/imgly_font_poppins.ttf"))
    builderFor.add(FontAsset("imgly_font_trash_hand", "fonts/imgly_font_trash_hand.ttf"))
    builderFor.add(FontAsset("imgly_font_imgly_font_archivo_black", "fonts/imgly_font_archivo_black.ttf"))
    builderFor.add(FontAsset("imgly_font_carter_one", "fonts/imgly_font_carter_one.ttf"))
    builderFor.add(FontAsset("imgly_font_krona_one", "fonts/imgly_font_krona_one.ttf"))
    builderFor.add(FontAsset("imgly_font_monoton", "fonts/imgly_font_monoton.ttf"))
    builderFor.add(FontAsset("imgly_font_notable", "fonts/imgly_font_notable.ttf"))
    builderFor.add(FontAsset("imgly_font_palanquin_dark_semi_bold", "fonts/imgly_font_palanquin_dark_semi_bold.ttf"))
    builderFor.add(FontAsset("imgly_font_stint_ultra_expanded", "fonts/imgly_font_stint_ultra_expanded.ttf"))
    builderFor.add(FontAsset("imgly_font_yeseva_one", "fonts/imgly_font_yeseva_one.ttf"))
    builderFor.add(FontAsset("imgly_font_vt323", "fonts/imgly_font_vt323.ttf"))
    // From here to the end of this block, each id points at a file that another entry already
    // uses. For example, imgly_font_bernier_regular loads imgly_font_sancreek.ttf, the file of the
    // id added four lines above it. Deleting or renaming one of those files therefore affects two
    // ids.
    builderFor.add(FontAsset("imgly_font_bernier_regular", "fonts/imgly_font_sancreek.ttf"))
    builderFor.add(FontAsset("imgly_font_cheque_regular", "fonts/imgly_font_kumar_one_outline.ttf"))
    // This entry refers to imgly_font_permanent_marker.ttf, whose own id is only added in the
    // second font block below. The two entries are independent because each stores only a path
    // string.
    builderFor.add(FontAsset("imgly_font_gagalin_regular", "fonts/imgly_font_permanent_marker.ttf"))
    builderFor.add(FontAsset("imgly_font_hagin_caps_thin", "fonts/imgly_font_nixie_one.ttf"))
    builderFor.add(FontAsset("imgly_font_nexa_script", "fonts/imgly_font_molle.ttf"))
    builderFor.add(FontAsset("imgly_font_perfograma", "fonts/imgly_font_codystar.ttf"))
    // The second font block, with 10 entries, goes through a newly fetched FontAsset builder.
    // Together with the 2 entries in builderFor8, it brings the number of font add calls in this
    // function to 41.
    val builderFor2 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(FontAsset::class.java)
    builderFor2.add(FontAsset("imgly_font_open_sans_bold", "fonts/imgly_font_open_sans_bold.ttf"))
    builderFor2.add(FontAsset("imgly_font_bungee_inline", "fonts/imgly_font_bungee_inline.ttf"))
    builderFor2.add(FontAsset("imgly_font_campton_bold", "fonts/imgly_font_campton_bold.otf"))
    builderFor2.add(FontAsset("imgly_font_galano_grotesque_bold", "fonts/imgly_font_galano_grotesque_bold.otf"))
    builderFor2.add(FontAsset("imgly_font_permanent_marker", "fonts/imgly_font_permanent_marker.ttf"))
    builderFor2.add(FontAsset("imgly_font_roboto_black_italic", "fonts/imgly_font_roboto_black_italic.ttf"))
    builderFor2.add(FontAsset("imgly_font_roboto_light_italic", "fonts/imgly_font_roboto_light_italic.ttf"))
    // The last three entries of this block again reuse files already listed: the bungee inline
    // file and both roboto italic files. Each file is reachable under two ids.
    builderFor2.add(FontAsset("imgly_font_intro_inline", "fonts/imgly_font_bungee_inline.ttf"))
    builderFor2.add(FontAsset("imgly_font_panton_black_italic_caps", "fonts/imgly_font_roboto_black_italic.ttf"))
    builderFor2.add(FontAsset("imgly_font_panton_light_italic_caps", "fonts/imgly_font_roboto_light_italic.ttf"))
    // These two default reads sit between the font and overlay blocks, so the zoom and crop
    // registries are first touched only after all of the fonts from the first two blocks are
    // added.
    val zoomDefaults = FocusToolRegistry.NO_TOOL
    val cropDefaults = TransformToolRegistry.NO_TOOL
    // The overlay block adds seven entries: the predefined default overlay followed by six
    // drawable overlays. Each drawable overlay takes an id, a drawable resource and a BlendMode.
    val builderFor3 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(OverlayAsset::class.java)
    // The default overlay is added before any drawable overlay, so it is the first entry this
    // function adds through the overlay builder.
    builderFor3.add(OverlayAsset.defaultOverlay)
    // Each blend mode gets its own local here. The same locals (lighten, screen, overlay,
    // multiply) are used again in the blend-mode block at the end of the function, so moving or
    // renaming these declarations breaks those later lines.
    val lighten = BlendMode.LIGHTEN
    builderFor3.add(OverlayAsset("imgly_overlay_golden", R.drawable.imgly_overlay_golden, lighten))
    val screen = BlendMode.SCREEN
    builderFor3.add(OverlayAsset("imgly_overlay_lightleak1", R.drawable.imgly_overlay_lightleak1, screen))
    val overlay = BlendMode.OVERLAY
    builderFor3.add(OverlayAsset("imgly_overlay_rain", R.drawable.imgly_overlay_rain, overlay))
    val multiply = BlendMode.MULTIPLY
    builderFor3.add(OverlayAsset("imgly_overlay_mosaic", R.drawable.imgly_overlay_mosaic, multiply))
    // The paper overlay reuses the MULTIPLY value of the mosaic entry above. Later, vintage reuses
    // OVERLAY from rain, so seven overlays share four blend modes.
    builderFor3.add(OverlayAsset("imgly_overlay_paper", R.drawable.imgly_overlay_paper, multiply))
    builderFor3.add(
            OverlayAsset(
                    "imgly_overlay_vintage",
                    R.drawable.imgly_overlay_vintage,
                    overlay
            )
    )
    // This read falls after the overlays and just before applyDefaults, so the overlay tool
    // registry is first touched before the editor defaults are applied.
    val viewportDefaults = OverlayToolRegistry.NO_TOOL
    // Receives the same owner that every builder in this function comes from. The call runs after
    // the font and overlay assets are added and before the theme and sticker setup.
    EditorDefaults.applyDefaults(owner)
    val toolDefaults = TextToolRegistry.NO_TOOL
    val exportDefaults = VideoTrimToolRegistry.NO_TOOL
    val stickerDefaults = StickerToolRegistry.NO_TOOL
    val layerDefaults = VideoCompositionToolRegistry.NO_TOOL
    // The one settings model here that is not AssetConfig. It is fetched once and only its theme
    // property is written.
    val theme2 = owner.getSettingsModel(UiConfigTheme::class.java)
    // The theme style resource given to UiConfigTheme through its theme property.
    val iMGLY_THEME = R.style.Theme_Imgly
    // Assigning the theme property replaces any theme already set on this owner's UiConfigTheme. A
    // second call to registerAssets writes the same resource again.
    theme2.theme = iMGLY_THEME
    // The shape sticker block adds 20 drawable stickers. All of them pass 3 as the third
    // StickerAsset argument, while every other sticker in this function passes 1.
    val builderFor4 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(StickerAsset::class.java)
    // The badge numbers in these ids are not in numeric order (01, 04, 12, 06, and so on). The
    // list keeps the sequence in which the add calls are written, not any sort by id.
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_01", R.drawable.imgly_sticker_shapes_badge_01, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_04", R.drawable.imgly_sticker_shapes_badge_04, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_12", R.drawable.imgly_sticker_shapes_badge_12, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_06", R.drawable.imgly_sticker_shapes_badge_06, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_13", R.drawable.imgly_sticker_shapes_badge_13, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_36", R.drawable.imgly_sticker_shapes_badge_36, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_08", R.drawable.imgly_sticker_shapes_badge_08, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_11", R.drawable.imgly_sticker_shapes_badge_11, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_35", R.drawable.imgly_sticker_shapes_badge_35, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_28", R.drawable.imgly_sticker_shapes_badge_28, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_32", R.drawable.imgly_sticker_shapes_badge_32, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_15", R.drawable.imgly_sticker_shapes_badge_15, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_20", R.drawable.imgly_sticker_shapes_badge_20, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_18", R.drawable.imgly_sticker_shapes_badge_18, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_badge_19", R.drawable.imgly_sticker_shapes_badge_19, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_arrow_02", R.drawable.imgly_sticker_shapes_arrow_02, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_arrow_03", R.drawable.imgly_sticker_shapes_arrow_03, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_spray_01", R.drawable.imgly_sticker_shapes_spray_01, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_spray_04", R.drawable.imgly_sticker_shapes_spray_04, 3))
    builderFor4.add(StickerAsset("imgly_sticker_shapes_spray_03", R.drawable.imgly_sticker_shapes_spray_03, 3))
    // The animated sticker block adds 12 entries through a newly fetched StickerAsset builder.
    // Each pairs an id with a drawable of the same name and passes 1 as the third argument.
    val builderFor5 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(StickerAsset::class.java)
    builderFor5.add(StickerAsset("imgly_sticker_animated_camera", R.drawable.imgly_sticker_animated_camera, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_clouds", R.drawable.imgly_sticker_animated_clouds, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_coffee", R.drawable.imgly_sticker_animated_coffee, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_fire", R.drawable.imgly_sticker_animated_fire, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_flower", R.drawable.imgly_sticker_animated_flower, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_gift", R.drawable.imgly_sticker_animated_gift, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_heart", R.drawable.imgly_sticker_animated_heart, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_movie_clap", R.drawable.imgly_sticker_animated_movie_clap, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_rainbow", R.drawable.imgly_sticker_animated_rainbow, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_stars", R.drawable.imgly_sticker_animated_stars, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_sun", R.drawable.imgly_sticker_animated_sun, 1))
    builderFor5.add(StickerAsset("imgly_sticker_animated_thumbs_up", R.drawable.imgly_sticker_animated_thumbs_up, 1))
    // This read sits between the animated stickers and the filters. The sprite duration registry
    // is therefore first touched after all drawable stickers except the emoticons have been added.
    val spriteDurationDefaults = SpriteDurationToolRegistry.NO_TOOL
    // The filter block adds 70 entries: FilterAsset.identity plus 69 LUT instances. The instances
    // are LutImage01 to LutImage69, except that positions 34 and 60 are filled by HighCarbLutImage
    // and SinLutImage.
    val builderFor6 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(FilterAsset::class.java)
    // The identity filter is added before any LUT, so it is the first entry this function adds
    // through the FilterAsset builder.
    builderFor6.add(FilterAsset.identity)
    // Each LUT class is constructed fresh here, with no arguments. Which image it loads is decided
    // inside that class, not by this list.
    builderFor6.add(LutImage01())
    builderFor6.add(LutImage02())
    builderFor6.add(LutImage03())
    builderFor6.add(LutImage04())
    builderFor6.add(LutImage05())
    builderFor6.add(LutImage06())
    builderFor6.add(LutImage07())
    builderFor6.add(LutImage08())
    builderFor6.add(LutImage09())
    builderFor6.add(LutImage10())
    builderFor6.add(LutImage11())
    builderFor6.add(LutImage12())
    builderFor6.add(LutImage13())
    builderFor6.add(LutImage14())
    builderFor6.add(LutImage15())
    builderFor6.add(LutImage16())
    builderFor6.add(LutImage17())
    builderFor6.add(LutImage18())
    builderFor6.add(LutImage19())
    builderFor6.add(LutImage20())
    builderFor6.add(LutImage21())
    builderFor6.add(LutImage22())
    builderFor6.add(LutImage23())
    builderFor6.add(LutImage24())
    builderFor6.add(LutImage25())
    builderFor6.add(LutImage26())
    builderFor6.add(LutImage27())
    builderFor6.add(LutImage28())
    builderFor6.add(LutImage29())
    builderFor6.add(LutImage30())
    builderFor6.add(LutImage31())
    builderFor6.add(LutImage32())
    builderFor6.add(LutImage33())
    // HighCarbLutImage fills the slot between LutImage33 and LutImage35. There is no LutImage34 in
    // this sequence.
    builderFor6.add(HighCarbLutImage())
    builderFor6.add(LutImage35())
    builderFor6.add(LutImage36())
    builderFor6.add(LutImage37())
    builderFor6.add(LutImage38())
    builderFor6.add(LutImage39())
    builderFor6.add(LutImage40())
    builderFor6.add(LutImage41())
    builderFor6.add(LutImage42())
    builderFor6.add(LutImage43())
    builderFor6.add(LutImage44())
    builderFor6.add(LutImage45())
    builderFor6.add(LutImage46())
    builderFor6.add(LutImage47())
    builderFor6.add(LutImage48())
    builderFor6.add(LutImage49())
    builderFor6.add(LutImage50())
    builderFor6.add(LutImage51())
    builderFor6.add(LutImage52())
    builderFor6.add(LutImage53())
    builderFor6.add(LutImage54())
    builderFor6.add(LutImage55())
    builderFor6.add(LutImage56())
    builderFor6.add(LutImage57())
    builderFor6.add(LutImage58())
    builderFor6.add(LutImage59())
    // SinLutImage fills the slot between LutImage59 and LutImage61. There is no LutImage60 in this
    // sequence.
    builderFor6.add(SinLutImage())
    builderFor6.add(LutImage61())
    builderFor6.add(LutImage62())
    builderFor6.add(LutImage63())
    builderFor6.add(LutImage64())
    builderFor6.add(LutImage65())
    builderFor6.add(LutImage66())
    builderFor6.add(LutImage67())
    builderFor6.add(LutImage68())
    builderFor6.add(LutImage69())
    // This read is placed after the filter adds and before the smart sticker groups are built.
    val filterDefaults = FilterToolRegistry.NO_TOOL
    // This AssetConfig is kept in a local because the smart stickers are not added through a
    // builder. They are passed in one addAssets call further down.
    val config = owner.getSettingsModel(AssetConfig::class.java)
    // The weekday group's 7 stickers. Each id is the group id plus _0 through _6, and each image
    // source is created from a sticker class via ImageSource.create instead of a drawable
    // resource.
    val arrayList = arrayListOf(
            StickerAsset(
                    "imgly_smart_sticker_weekday_0",
                    ImageSource.create(sticker.WeekdayWhiteOutlineSticker::class.java),
                    1
            ), StickerAsset(
            "imgly_smart_sticker_weekday_1",
            ImageSource.create(sticker.WeekdayBlackSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_weekday_2",
            ImageSource.create(sticker.WeekdayBlackCenterSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_weekday_3",
            ImageSource.create(sticker.WeekdayWhiteSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_weekday_4",
            ImageSource.create(sticker.WeekdayCyanSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_weekday_5",
            ImageSource.create(sticker.WeekdayNunitoSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_weekday_6",
            ImageSource.create(sticker.WeekdayTransparentSticker::class.java),
            1
    )
    )
    // The date group's 7 stickers. The ids follow the same pattern as the weekday list,
    // imgly_smart_sticker_date_0 through _6, each backed by a sticker class.
    val arrayList2 = arrayListOf(
            StickerAsset(
                    "imgly_smart_sticker_date_0",
                    ImageSource.create(sticker.DateWhiteOutlineSticker::class.java),
                    1
            ), StickerAsset(
            "imgly_smart_sticker_date_1",
            ImageSource.create(sticker.DateBlackSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_date_2",
            ImageSource.create(sticker.DateBlackOutlineSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_date_3",
            ImageSource.create(sticker.DateBoldSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_date_4",
            ImageSource.create(sticker.DateCyanSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_date_5",
            ImageSource.create(sticker.DateNunitoSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_date_6",
            ImageSource.create(sticker.DateTransparentSticker::class.java),
            1
    )
    )
    // The time group holds 8 stickers, _0 through _7. The last entry uses LeafClockWhiteSticker,
    // so this group has one more entry than the weekday and date groups.
    val arrayList3 = arrayListOf(
            StickerAsset(
                    "imgly_smart_sticker_time_0",
                    ImageSource.create(sticker.TimeWhiteAmPmSticker::class.java),
                    1
            ), StickerAsset(
            "imgly_smart_sticker_time_1",
            ImageSource.create(sticker.TimeBlackSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_2",
            ImageSource.create(sticker.TimeBlackAmPmSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_3",
            ImageSource.create(sticker.TimeWhiteSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_4",
            ImageSource.create(sticker.TimeCyanSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_5",
            ImageSource.create(sticker.TimeNunitoSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_6",
            ImageSource.create(sticker.TimeTransparentSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_7",
            ImageSource.create(sticker.LeafClockWhiteSticker::class.java),
            1
    )
    )
    // The clock group's 4 stickers. The group id imgly_smart_sticker_time_clock starts with the
    // time group's id but is a separate group with its own index range, 0 to 3.
    val arrayList4 = arrayListOf(
            StickerAsset(
                    "imgly_smart_sticker_time_clock_0",
                    ImageSource.create(sticker.ClockBlackFaceSticker::class.java),
                    1
            ), StickerAsset(
            "imgly_smart_sticker_time_clock_1",
            ImageSource.create(sticker.ClockBlackHandsSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_clock_2",
            ImageSource.create(sticker.ClockBlackRimSticker::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_time_clock_3",
            ImageSource.create(sticker.ClockWhiteRimSticker::class.java),
            1
    )
    )
    // The weather cloud group's 3 stickers, indexed 0 to 2. Each comes from a
    // SmartWeatherCloudSticker class with the matching suffix.
    val arrayList5 = arrayListOf(
            StickerAsset(
                    "imgly_smart_sticker_weather_cloud_0",
                    ImageSource.create(sticker.SmartWeatherCloudSticker0::class.java),
                    1
            ), StickerAsset(
            "imgly_smart_sticker_weather_cloud_1",
            ImageSource.create(sticker.SmartWeatherCloudSticker1::class.java),
            1
    ), StickerAsset(
            "imgly_smart_sticker_weather_cloud_2",
            ImageSource.create(sticker.SmartWeatherCloudSticker2::class.java),
            1
    )
    )
    // Adds all six smart sticker groups in one vararg call, spreading an AssetBase array with *.
    // The groups are weekday (7), date (7), time (8), clock (4), weather cloud (3) and thermostat
    // (3), 32 stickers in all. The thermostat list is built inline instead of through a local, and
    // every group passes 1 as its third argument.
    config.addAssets(
        *arrayOf<AssetBase>(
                StickerGroupAsset(
                        "imgly_smart_sticker_weekday",
                        arrayList,
                        1
                ), StickerGroupAsset(
                "imgly_smart_sticker_date",
                arrayList2,
                1
        ), StickerGroupAsset(
                "imgly_smart_sticker_time",
                arrayList3,
                1
        ), StickerGroupAsset(
                "imgly_smart_sticker_time_clock",
                arrayList4,
                1
        ), StickerGroupAsset(
                "imgly_smart_sticker_weather_cloud",
                arrayList5,
                1
        ), StickerGroupAsset(
                "imgly_smart_sticker_weather_thermostat",
                arrayListOf(
                        StickerAsset(
                                "imgly_smart_sticker_weather_thermostat_0",
                                ImageSource.create(
                                        sticker.ThermostatBlackSticker::class.java
                                ),
                                1
                        ),
                        StickerAsset(
                                "imgly_smart_sticker_weather_thermostat_1",
                                ImageSource.create(
                                        sticker.ThermostatWhiteSticker::class.java
                                ),
                                1
                        ),
                        StickerAsset(
                                "imgly_smart_sticker_weather_thermostat_2",
                                ImageSource.create(
                                        sticker.ThermostatWhiteSmallSticker::class.java
                                ),
                                1
                        )
                ),
                1
        )
        )
    )
    // The emoticon block adds 58 drawable stickers, each passing 1 as the third argument. It runs
    // after the smart sticker groups, through a newly fetched StickerAsset builder.
    val builderFor7 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(StickerAsset::class.java)
    // In every emoticon entry, the id string matches the name of its drawable resource. Renaming
    // one without the other makes the two stop lining up.
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_grin", R.drawable.imgly_sticker_emoticons_grin, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_laugh", R.drawable.imgly_sticker_emoticons_laugh, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_smile", R.drawable.imgly_sticker_emoticons_smile, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_wink", R.drawable.imgly_sticker_emoticons_wink, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_tongue_out_wink", R.drawable.imgly_sticker_emoticons_tongue_out_wink, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_angel", R.drawable.imgly_sticker_emoticons_angel, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_kisses", R.drawable.imgly_sticker_emoticons_kisses, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_loving", R.drawable.imgly_sticker_emoticons_loving, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_kiss", R.drawable.imgly_sticker_emoticons_kiss, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_wave", R.drawable.imgly_sticker_emoticons_wave, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_nerd", R.drawable.imgly_sticker_emoticons_nerd, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_cool", R.drawable.imgly_sticker_emoticons_cool, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_blush", R.drawable.imgly_sticker_emoticons_blush, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_duckface", R.drawable.imgly_sticker_emoticons_duckface, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_furious", R.drawable.imgly_sticker_emoticons_furious, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_angry", R.drawable.imgly_sticker_emoticons_angry, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_steaming_furious", R.drawable.imgly_sticker_emoticons_steaming_furious, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_sad", R.drawable.imgly_sticker_emoticons_sad, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_anxious", R.drawable.imgly_sticker_emoticons_anxious, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_cry", R.drawable.imgly_sticker_emoticons_cry, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_sobbing", R.drawable.imgly_sticker_emoticons_sobbing, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_loud_cry", R.drawable.imgly_sticker_emoticons_loud_cry, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_wide_grin", R.drawable.imgly_sticker_emoticons_wide_grin, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_impatient", R.drawable.imgly_sticker_emoticons_impatient, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_tired", R.drawable.imgly_sticker_emoticons_tired, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_asleep", R.drawable.imgly_sticker_emoticons_asleep, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_sleepy", R.drawable.imgly_sticker_emoticons_sleepy, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_deceased", R.drawable.imgly_sticker_emoticons_deceased, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_attention", R.drawable.imgly_sticker_emoticons_attention, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_question", R.drawable.imgly_sticker_emoticons_question, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_not_speaking_to_you", R.drawable.imgly_sticker_emoticons_not_speaking_to_you, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_sick", R.drawable.imgly_sticker_emoticons_sick, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_pumpkin", R.drawable.imgly_sticker_emoticons_pumpkin, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_boxer", R.drawable.imgly_sticker_emoticons_boxer, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_idea", R.drawable.imgly_sticker_emoticons_idea, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_smoking", R.drawable.imgly_sticker_emoticons_smoking, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_beer", R.drawable.imgly_sticker_emoticons_beer, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_skateboard", R.drawable.imgly_sticker_emoticons_skateboard, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_guitar", R.drawable.imgly_sticker_emoticons_guitar, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_music", R.drawable.imgly_sticker_emoticons_music, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_sunbathing", R.drawable.imgly_sticker_emoticons_sunbathing, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_hippie", R.drawable.imgly_sticker_emoticons_hippie, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_humourous", R.drawable.imgly_sticker_emoticons_humourous, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_hitman", R.drawable.imgly_sticker_emoticons_hitman, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_harry_potter", R.drawable.imgly_sticker_emoticons_harry_potter, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_business", R.drawable.imgly_sticker_emoticons_business, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_batman", R.drawable.imgly_sticker_emoticons_batman, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_skull", R.drawable.imgly_sticker_emoticons_skull, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_ninja", R.drawable.imgly_sticker_emoticons_ninja, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_masked", R.drawable.imgly_sticker_emoticons_masked, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_alien", R.drawable.imgly_sticker_emoticons_alien, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_wrestler", R.drawable.imgly_sticker_emoticons_wrestler, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_devil", R.drawable.imgly_sticker_emoticons_devil, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_star", R.drawable.imgly_sticker_emoticons_star, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_baby_chicken", R.drawable.imgly_sticker_emoticons_baby_chicken, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_rabbit", R.drawable.imgly_sticker_emoticons_rabbit, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_pig", R.drawable.imgly_sticker_emoticons_pig, 1))
    builderFor7.add(StickerAsset("imgly_sticker_emoticons_chicken", R.drawable.imgly_sticker_emoticons_chicken, 1))
    // The last font block. Both entries load imgly_font_nunito_bold.ttf, so imgly_font_static_bold
    // is a second id for the same file.
    val builderFor8 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(FontAsset::class.java)
    builderFor8.add(FontAsset("imgly_font_nunito_bold", "fonts/imgly_font_nunito_bold.ttf"))
    builderFor8.add(FontAsset("imgly_font_static_bold", "fonts/imgly_font_nunito_bold.ttf"))
    // The blend-mode block adds nine BlendModeAsset entries: NORMAL, SCREEN, DARKEN, LIGHTEN,
    // OVERLAY, MULTIPLY, COLOR_BURN, HARD_LIGHT and SOFT_LIGHT. Five of these modes come from
    // locals declared in the overlay block.
    val builderFor9 = owner.getSettingsModel(AssetConfig::class.java).getBuilder(BlendModeAsset::class.java)
    val normal = BlendMode.NORMAL
    // Each asset's id is the mode's own key from getKey(), so the id always matches the mode it
    // wraps and cannot be mistyped as a separate string.
    builderFor9.add(BlendModeAsset(normal.getKey(), normal))
    // screen was declared in the overlay block above. This line depends on that declaration
    // staying earlier in the function.
    builderFor9.add(BlendModeAsset(screen.getKey(), screen))
    val darken = BlendMode.DARKEN
    builderFor9.add(BlendModeAsset(darken.getKey(), darken))
    builderFor9.add(BlendModeAsset(lighten.getKey(), lighten))
    builderFor9.add(BlendModeAsset(overlay.getKey(), overlay))
    builderFor9.add(BlendModeAsset(multiply.getKey(), multiply))
    // The last three modes (COLOR_BURN, HARD_LIGHT, SOFT_LIGHT) get new locals here, since no
    // overlay above uses them.
    val colorBurn = BlendMode.COLOR_BURN
    builderFor9.add(BlendModeAsset(colorBurn.getKey(), colorBurn))
    val hardLight = BlendMode.HARD_LIGHT
    builderFor9.add(BlendModeAsset(hardLight.getKey(), hardLight))
    val softLight = BlendMode.SOFT_LIGHT
    // SOFT_LIGHT is the final add in the function. After it returns, all asset blocks and the
    // theme have been applied to this owner in the order written.
    builderFor9.add(BlendModeAsset(softLight.getKey(), softLight))
}
