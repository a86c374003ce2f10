/*
 * Restores an editor session from a parsed JSON document. The map is turned into a PESDKFile, and
 * each operation in it is written into the matching settings model of the StateOwner. The crop and
 * orientation step must run before the focus and sprite steps. It fills cropToImageCordMatrix,
 * cropScaleValue and the flip and rotation fields, which those steps use to turn crop-relative
 * positions, sizes and angles into image-relative ones. Each load holds a lock, and in sync mode
 * the caller's thread is parked on SyncGates until listeners report the preloaded source, the new
 * crop rect and a rendered preview.
 */
package ly.img.android.serializer._3

import android.net.Uri
import app.asset.model.AssetBase
import app.asset.model.BlendModeAsset
import app.asset.model.CropAspectAsset
import app.asset.model.FontAsset
import app.asset.model.OverlayAsset
import assets.SemVersion
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset as StickerAsset
import ly.img.android.pesdk.backend.model.config.StickerGroupAsset
import config.TextStickerConfig
import app.asset.filter.FilterAsset
import backend.opengl.geometry.GlRect
import backend.opengl.geometry.PooledMatrix
import backend.opengl.geometry.RelativeRect
import license.Feature
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.config.FrameAsset
import ly.img.android.pesdk.backend.model.state.AbsLayerSettings
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.AudioOverlaySettings
import ly.img.android.pesdk.backend.model.state.BackgroundRemovalSettings
import ly.img.android.pesdk.backend.model.state.BrushSettings
import ly.img.android.pesdk.backend.model.state.ColorAdjustmentSettings
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.FilterSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings
import ly.img.android.pesdk.backend.model.state.FocusSettings.FocusType
import ly.img.android.pesdk.backend.model.state.FrameSettings
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.TrimSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextDesignLayerSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.text_design.layout.TextDesign
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.StickerItem
import ly.img.android.pesdk.utils.DataSourceArrayList
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.utils.UriUtils
import ly.img.android.serializer._3._0._0.PESDKFile
import ly.img.android.serializer._3._0._0.PESDKFileAdjustments
import ly.img.android.serializer._3._0._0.PESDKFileAdjustmentsOperation
import ly.img.android.serializer._3._0._0.PESDKFileAudioOperation
import ly.img.android.serializer._3._0._0.PESDKFileBackgroundRemovalOperation
import ly.img.android.serializer._3._0._0.PESDKFileBrushSprite
import ly.img.android.serializer._3._0._0.PESDKFileFilterOperation
import ly.img.android.serializer._3._0._0.PESDKFileFocusOperation
import ly.img.android.serializer._3._0._0.PESDKFileFrameSprite
import ly.img.android.serializer._3._0._0.PESDKFileGaussianFocus
import ly.img.android.serializer._3._0._0.PESDKFileLinearFocus
import ly.img.android.serializer._3._0._0.PESDKFileMeta
import ly.img.android.serializer._3._0._0.PESDKFileMirroredFocus
import ly.img.android.serializer._3._0._0.PESDKFileOrientationOperation
import ly.img.android.serializer._3._0._0.PESDKFileOverlaySprite
import ly.img.android.serializer._3._0._0.PESDKFileRadialFocus
import ly.img.android.serializer._3._0._0.PESDKFileSpriteOperation
import ly.img.android.serializer._3._0._0.PESDKFileStickerSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextDesignSprite
import ly.img.android.serializer._3._0._0.PESDKFileTextSprite
import ly.img.android.serializer._3._0._0.PESDKFileTransformOperation
import ly.img.android.serializer._3._0._0.PESDKFileTrimOperation
import ly.img.android.serializer._3.type.AssetResolver
import ly.img.android.serializer._3.type.FileMapper
import ly.img.android.serializer._3.type.IMGLYJsonReader
import org.json.JSONException
import paint.Brush
import paint.PaintChunk
import state.StateOwner
import time.nanos
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sqrt

/**
 * The IMGLYFileReader reads the JSON file format and applies the result to the settingsList.
 */
open class IMGLYFileReader(private val settingsList: StateOwner) {
    /**
     * Asset registry used to look up filters, fonts, frames, stickers, overlays and other assets
     * by identifier while parsing.
     */
    private val config = settingsList.getSettingsModel(AssetConfig::class.java)

    /**
     * Set by parseFile at the start of each load; every parse step reads its operations from here,
     * so parseFile must run before any of them.
     */
    private lateinit var file: PESDKFile
    /**
     * File version after the iOS adjustment in parseFile.
     */
    private lateinit var semVersion: SemVersion
    /**
     * Source width divided by height, written by loadImageInfo; the crop and focus math multiplies
     * x by it so that x and y share one unit. It is 1.0 only until the first load.
     */
    private var imageAspect: Double = 1.0
    /**
     * Source bounds in pixels from loadImageInfo; used for the crop scale and for the default
     * text-design padding.
     */
    private lateinit var imageRect: GlRect
    /**
     * True when the combined flips of the file reduce to a horizontal flip; sprite flips and
     * angles are mirrored against it.
     */
    private var cropIsHorizontalFlipped = false
    /**
     * Total crop rotation in degrees, with its sign flipped when the crop is horizontally flipped;
     * toImageDegrees subtracts or adds it to sprite angles.
     */
    private var cropRotationValue = 0f
    /**
     * Ratio of the crop's shorter side to the matching side of the image. Sprite sizes, focus
     * radii and brush sizes from the file are multiplied by it. Example: a crop a quarter of the
     * image wide gives 0.25.
     */
    private var cropScaleValue = 1.0

    /**
     * Maps crop-relative points, 0..1 on both axes of the crop, to image-relative points. It is
     * obtained once and rebuilt by each parseTransformationAndOrientation, so it only fits the
     * file currently being loaded.
     */
    private val cropToImageCordMatrix = PooledMatrix.obtain()
    /**
     * Held for the whole of each load, including its waits, so two loads on this reader never
     * interleave their writes to the shared fields above.
     */
    private val reuseLock = ReentrantLock()

    /**
     * Closed by startSyncLoad and opened by onLoadReady once the new source is preloaded; load
     * blocks on it after changing the source.
     */
    private val loadSync = ThreadUtils.SyncGate()

    /** Will open if the crop rect of the transformation was changed */
    val transformSync = ThreadUtils.SyncGate()

    /** Will open if a frame is ready to show */
    val frameRenderedSync = ThreadUtils.SyncGate()

    /**
     * Once-listener for the source preload event; it opens loadSync directly on whatever thread
     * dispatches the event.
     */
    private val onLoadReady = { _: String, _: Boolean ->
        loadSync.value = null
        loadSync.open()
    }
    /**
     * Once-listener for a rendered preview; the gate is opened through the main thread.
     */
    private val onFrameReady = { _: String, _: Boolean ->
        ThreadUtils.runOnMainThread { frameRenderedSync.open() }
    }
    /**
     * Once-listener for crop rect changes; it is awaited both after a reset and after the file's
     * crop is applied.
     */
    private val onTransformationReady: (key: String, fromHistory: Boolean) -> Unit = { _, _ ->
        ThreadUtils.runOnMainThread { transformSync.open() }
    }

    /**
     * The aspect tolerance you set defines how big can be the difference of the image aspect ratio,
     * between the json crop rect aspect ration and the corresponding aspect ratio of the cropAspects in the configuration
     */
    var aspectTolerance: Float = 0.01f

    /** Parse all parts of the file and apply them to the settings. */
    private fun applyChanges() {
        // Must come first: imageRect and imageAspect feed the crop math that follows.
        loadImageInfo()
        // Custom and resolved assets are registered before any step looks assets up by identifier,
        // so stickers embedded in the file can be found by parseLayer.
        parseAssets()
        // Fills the crop matrix, scale, rotation and flip fields that parseLayer and parseFocus
        // read. If it ran after them, sprites and focus would be placed with the previous file's
        // transform.
        parseTransformationAndOrientation()
        parseAdjustments()
        parseFilter()
        parseAudio()
        parseLayer()
        parseFocus()
        parseTrim()
        parseBackgroundRemoval()
    }

    /** Checks the integrity and sanity of the arguments */
    private fun checkArguments(sync: Boolean) {
        // Check if main thread is used in synchronised loading mode.
        if (sync) {
            // Check if the settings are able to load a loading progress.
            if (settingsList is StateHandler) {
                // Check if it is on the MainThread
                if (ThreadUtils.isMainThread()) {
                    // Sync mode parks the calling thread until gates are opened through
                    // main-thread callbacks, so it is rejected when called on the main thread.
                    throw IllegalArgumentException(
                        "Loading synchronization is only allowed on the MainThread"
                    )
                }
            } else {
                // Only a StateHandler offers the listeners and states that the gates depend on, so
                // any other StateOwner can only load without waiting.
                throw IllegalArgumentException(
                    "Loading synchronization is only possible with a StateHandler"
                )
            }
        }
    }

    /** Load the data set */
    private fun load(json: Map<String, Any?>, source: Uri, sync: Boolean) {
        // Covers parsing, reset, applying and all waits, so a second caller blocks until this load
        // has completely finished.
        reuseLock.withLock {
            checkArguments(sync)

            // register callbacks if load is sync
            if (sync) {
                // Registers the gate listeners before anything changes state, so no event caused
                // by the reset or the new source is missed; it also waits for one preview frame.
                startSyncLoad()
            }

            // The file is read before any model is reset, so an exception from the mapper leaves
            // the current editor state as it was.
            parseFile(json)
            val loadState = settingsList.getSettingsModel(LoadSettings::class.java)

            // A source means an earlier edit is loaded. All models are returned to defaults so
            // that values the new file omits do not carry over.
            if (loadState.source != null) {
                reset()
                if (sync) {
                    // The reset changes the crop rect. Waiting here and closing the gate again
                    // makes the later block wait for the crop set by this file rather than the one
                    // set by the reset.
                    transformSync.block()
                    transformSync.close()
                }
            }

            // The preload gate is waited on only when the source actually changes; an unchanged
            // Uri is assigned without blocking.
            val needSync = sync && loadState.source != source
            loadState.source = source
            if (needSync) {
                loadSync.block()
            }

            // In sync mode this runs after the source is preloaded, because loadImageInfo reads
            // the source size.
            applyChanges()

            // Without sync, no listeners were registered, so there is nothing to wait for or
            // remove.
            if (!sync) {
                return
            }

            // Wait for frame
            transformSync.block()
            waitForFrame()
            // History is rebuilt on the main thread while this thread waits, so the loaded state
            // becomes snapshot 0 and undo cannot go back past the file.
            ThreadUtils.runOnMainThreadSync {
                (settingsList as StateHandler).getState<HistoryState>().apply {
                    reset()
                    // Only settings classes present at runtime are captured; safeClass turns a
                    // missing class into null, which listOfNotNull drops.
                    takeSnapshot(
                        0,
                        *listOfNotNull(
                            safeClass { TransformSettings::class.java },
                            safeClass { ColorAdjustmentSettings::class.java },
                            safeClass { FilterSettings::class.java },
                            safeClass { AudioOverlaySettings::class.java },
                            safeClass { BackgroundRemovalSettings::class.java },
                            safeClass { TrimSettings::class.java },
                            safeClass { LayerListSettings::class.java },
                            safeClass { FocusSettings::class.java },
                            safeClass { OverlaySettings::class.java },
                            safeClass { FrameSettings::class.java },
                            safeClass { BrushSettings::class.java },
                        ).toTypedArray()
                    )
                }
            }

            // The frame listener is not removed here because waitForFrame removes it itself.
            unregisterEventCallbacks()
        }
    }

    /**
     * Inline, so the class literal is evaluated inside the try. A NoClassDefFoundError then
     * becomes null instead of aborting the snapshot.
     */
    private inline fun safeClass(consumer: () -> Class<out Settings>?) = try {
        consumer()
    } catch (it: NoClassDefFoundError) {
        null
    }

    /** Load the data set */
    private fun load(json: Map<String, Any?>, containsSource: Boolean, sync: Boolean, resetFirst: Boolean) {
        // Variant used by the overloads without a Uri. The source, if any, comes from image data
        // embedded in the file, and no history snapshot is taken.
        reuseLock.withLock {
            checkArguments(sync)

            // register callbacks if load is sync
            if (sync) {
                startSyncLoad()
            }

            parseFile(json)
            val loadState = settingsList.getSettingsModel(LoadSettings::class.java)

            // Unlike the Uri variant, the reset happens only when resetFirst is set.
            if (resetFirst && loadState.source != null) {
                reset()
                if (sync) {
                    transformSync.block()
                    transformSync.close()
                }
            }

            if (containsSource) {
                // Without embedded image data, the current source is kept and nothing is waited
                // for.
                file.image?.data?.let {
                    // The embedded image is decoded from Base64 into a Uri; in sync mode the
                    // loader then waits for it to be preloaded.
                    loadState.source = UriUtils.fromBase64String(it)
                    if (sync) {
                        loadSync.block()
                    }
                }
            }

            applyChanges()

            if (!sync) {
                return
            }

            // Wait for frame
            transformSync.block()
            waitForFrame()
            unregisterEventCallbacks()
        }
    }

    /** Reads the information about the image. Original Size and Aspect */
    private fun loadImageInfo() {
        // Precondition: LoadSettings must already hold a source; its size is read after
        // loadSourceInfo fills it in.
        val loadingState = settingsList.getSettingsModel(LoadSettings::class.java).getState(LoadState::class.java)
        loadingState.loadSourceInfo()
        imageRect = GlRect.obtain(0, 0, loadingState.getSourceSize().width, loadingState.getSourceSize().height)
        imageAspect = (imageRect.width() / imageRect.height()).toDouble()
    }

    /** Parse the adjustments of the file and apply the values to the [ColorAdjustmentSettings] */
    private fun parseAdjustments() {
        // A NoClassDefFoundError here is printed, and the remaining parse steps still run.
        try {
            file.getOperation(PESDKFileAdjustmentsOperation::class)?.let {
                val options = it.options
                val adjustments = settingsList.getSettingsModel(ColorAdjustmentSettings::class.java)
                var temp: Float
                // Only keys present in the file overwrite the model; absent keys keep the values
                // left by the reset.
                options.gamma?.let {
                    temp = it.toFloat()
                    // Positive file gamma is shifted up by one; negative gamma is halved and then
                    // shifted, so the stored value lies around 1. Example: 0.4 becomes 1.4 and
                    // -0.4 becomes 0.8.
                    temp = if (temp > 0f) temp + 1f else temp * 0.5f + 1f
                    adjustments.gamma = temp
                }
                options.whites?.let { adjustments.whites = it.toFloat() }
                options.blacks?.let { adjustments.blacks = it.toFloat() }
                options.temperature?.let { adjustments.temperature = it.toFloat() }
                options.clarity?.let { adjustments.clarity = it.toFloat() }
                options.shadows?.let { adjustments.shadow = it.toFloat() }
                options.contrast?.let {
                    temp = it.toFloat()
                    // Positive contrast is doubled and negative contrast is kept. Example: 0.3
                    // becomes 0.6, while -0.3 stays -0.3. readStickerSprite applies the same rule.
                    temp = if (temp > 0f) temp * 2 else temp
                    adjustments.contrast = temp
                }
                options.exposure?.let { adjustments.exposure = it.toFloat() }
                options.highlights?.let {
                    adjustments.highlight = it.toFloat()
                }
                options.saturation?.let {
                    adjustments.saturation = it.toFloat()
                }
                options.brightness?.let {
                    adjustments.brightness = it.toFloat()
                }
                options.sharpness?.let {
                    adjustments.sharpness = it.toFloat()
                }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    private fun parseAssets() {
        // Assets embedded in the file are only taken when the license mode has the custom asset
        // feature; otherwise the whole library section is ignored.
        if (!settingsList.getMode().hasFeature(Feature.ALLOW_CUSTOM_ASSET)) return
        val config = settingsList.getSettingsModel(AssetConfig::class.java)
        file.assetLibrary?.assets?.let { assets ->
            assets.stickers?.let { stickers ->
                val stickerList = DataSourceArrayList<StickerAsset>(0)
                // Stickers without raster data are skipped; the others are decoded from Base64 and
                // flagged as temporary.
                for (sticker in stickers) {
                    val raster = sticker.raster
                    if (raster != null) {
                        val identifier = sticker.identifier
                        val source = ImageSource.createFromBase64String(raster.data!!)
                        val stickerAsset = StickerAsset(identifier, source, 1)
                        stickerAsset.flagAsTemporary()
                        stickerList.add(stickerAsset)
                        // Registered in the shared asset config so that later sticker sprites can
                        // find them by identifier.
                        config.addAssets(stickerAsset)
                    }
                }
                // They are also offered as personal stickers in the sticker UI when that UI class
                // exists; a missing UI class is ignored.
                try {
                    settingsList.getSettingsModel(UiConfigSticker::class.java).apply {
                        for (stickerAsset in stickerList) {
                            addPersonalSticker(
                                StickerItem(
                                    stickerAsset.id,
                                    "",
                                    stickerAsset.imageSource
                                )
                            )
                        }
                    }
                } catch (e: NoClassDefFoundError) {
                }
            }
            // Each resolvable names a resolver registered in the asset config. An id with no
            // resolver, a resolver that is not an AssetResolver, or a null resolve result adds
            // nothing.
            assets.resolvables?.let { resolvables ->
                for (asset in resolvables) {
                    val id = asset.resolverId
                    val resolvedAsset = (config.resolver[id] as? AssetResolver)?.resolve()?.toAsset()
                    resolvedAsset?.let { config.addAssets(it) }
                }
            }
        }
    }

    /**
     * Parse all audio information and apply the values to the [AudioOverlaySettings]
     */
    private fun parseAudio() {
        try {
            file.getOperation(PESDKFileAudioOperation::class)?.let {
                val focus = settingsList.getSettingsModel(AudioOverlaySettings::class.java)

                val clips = it.options.clips
                // Only the first clip of type audioOverlay is used; other clips are ignored.
                val audioOverlayClip = clips.find { clip -> clip.type == "audioOverlay" }
                if (audioOverlayClip != null) {
                    val track = config.getBuilder(AudioTrackAsset::class.java)
                    // An unknown identifier keeps the current track, but the start time is still
                    // applied.
                    val asset: AudioTrackAsset? = track.getById(audioOverlayClip.options.identifier)
                    if (asset != null) {
                        focus.audioOverlay = asset
                    }

                    val start = audioOverlayClip.options.startTime
                    focus.startInNanoseconds = start
                }

                val operation = it.options.volumeBalance
                // Clamped to -1..1. Example: 1.5 becomes 1 and -3 becomes -1.
                val volumeBalanceValue = operation.coerceIn(-1f, 1f)
                focus.audioLevelValue = volumeBalanceValue
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /**
     * Parse all background removal information and apply them to the [BackgroundRemovalSettings]
     */
    private fun parseBackgroundRemoval() {
        try {
            // No options are read: the presence of the operation alone turns background removal
            // on, and its absence leaves the flag as it is.
            val backgroundRemovalOperation = file.getOperation(
                PESDKFileBackgroundRemovalOperation::class
            )
            if (backgroundRemovalOperation != null) {
                settingsList.getSettingsModel(BackgroundRemovalSettings::class.java).removeBackground = true
            }
        } catch (e: NoClassDefFoundError) {
            // BackgroundRemoval is disabled
        }
    }

    private fun parseFile(map: Map<String, Any?>) {
        // Maps the generic JSON map to typed file classes; every parse step reads from the result.
        file = FileMapper.readFrom(map)
        semVersion = file.version

        val meta = file.meta
        // Only files marked as coming from iOS get the version adjustment.
        if (meta != null && meta.platform == PESDKFileMeta.Platform.IOS) {
            val iosVersionGap = SemVersion(3, 1, 1)
            val iosVersionFix = SemVersion(3, 5, 0)
            // iOS files in this version range are read as version 3.5.0
            if (semVersion >= iosVersionGap && semVersion < iosVersionFix) {
                // Example: 3.1.1 and 3.4.9 become 3.5.0, while 3.1.0 and 3.5.0 stay unchanged.
                semVersion = SemVersion(3, 5, 0)
            }
        }
    }

    /**
     * Parse all filter information and apply them to the [FilterSettings]
     */
    private fun parseFilter() {
        try {
            file.getOperation(PESDKFileFilterOperation::class)?.let {
                val options = it.options

                val filter = settingsList.getSettingsModel(FilterSettings::class.java)
                val filters = config.getBuilder(FilterAsset::class.java)

                // An unknown identifier keeps the current filter, but the intensity is still set.
                val asset: FilterAsset? = filters.getById(options.identifier)

                if (asset != null) {
                    filter.filter = asset
                }

                // Example: 1.2 is stored as 1, and -0.1 as 0.
                val intensity = options.intensity.coerceIn(0f, 1f)
                filter.intensity = intensity
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    private fun parseFocus() {
        try {
            // The operation carries one of four focus shapes; any other options type leaves
            // FocusSettings unchanged.
            file.getOperation(PESDKFileFocusOperation::class)?.let { operation ->
                when (val options = operation.options) {
                    is PESDKFileRadialFocus -> {
                        parseRadialFocus(options)
                    }
                    is PESDKFileMirroredFocus -> {
                        parseMirroredFocus(options)
                    }
                    is PESDKFileLinearFocus -> {
                        parseLinearFocus(options)
                    }
                    is PESDKFileGaussianFocus -> {
                        parseGaussianFocus(options)
                    }
                }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    private fun parseGaussianFocus(json: PESDKFileGaussianFocus) {
        try {
            val options = json.options
            settingsList.getSettingsModel(FocusSettings::class.java).apply {
                focusType = FocusType.GAUSSIAN
                // The file blur radius is multiplied by 20 and, unlike linear and mirrored focus,
                // not by the crop scale. Example: 0.05 gives 1.0.
                intensity = (
                    20 * options.blurRadius.toFloat()
                )
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /** Parse all sprites and add them to the [LayerListSettings] */
    private fun parseLayer() {
        try {
            // Without a sprite operation no layers are added, and the layer list keeps what the
            // reset left.
            file.getOperation(PESDKFileSpriteOperation::class)?.let {
                val options = it.options
                val layerList = settingsList.getSettingsModel(LayerListSettings::class.java)

                // Sprites are added in file order. Each one has its own try, so a missing class
                // skips only that sprite.
                for (spriteFile in options.sprites) {
                    try {
                        val layerSettings: AbsLayerSettings? = when (spriteFile) {
                            is PESDKFileTextSprite -> // add the text sprite to the settingsList
                                readTextSprite(spriteFile)
                            is PESDKFileBrushSprite -> // add the brush sprite to the LayerListSettings
                                readBrushSprite(spriteFile)
                            is PESDKFileFrameSprite -> // add the frame sprite to the LayerListSettings
                                readFrameSprite(spriteFile)
                            is PESDKFileOverlaySprite -> // add the overlay sprite to the LayerListSettings
                                readOverlaySprite(spriteFile)
                            is PESDKFileStickerSprite -> // add the sticker sprite to the LayerListSettings
                                readStickerSprite(spriteFile)
                            is PESDKFileTextDesignSprite -> // add the text-design sprite to the settingsList
                                readTextDesignSprite(spriteFile)
                            else -> null
                        }

                        // The readers return null for unknown assets or missing options, and such
                        // sprites are dropped without notice.
                        if (layerSettings != null) {
                            layerList.addLayer(layerSettings)
                        }
                    } catch (it: NoClassDefFoundError) {
                        it.printStackTrace()
                    }
                }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /** Apply a LinearFocusOperation to the [FocusSettings] */
    private fun parseLinearFocus(json: PESDKFileLinearFocus) {
        try {
            val options = json.options
            // Convert position
            val startPoint = options.start.value
            // The point arrays are mapped in place from crop to image coordinates and then read as
            // image positions.
            cropToImageCordMatrix.mapPoints(startPoint)
            val endPoint = options.end.value
            cropToImageCordMatrix.mapPoints(endPoint)

            // x differences are scaled by the image aspect so that the angle and the length are
            // measured in the same unit as y.
            val dx = endPoint[0] * imageAspect - startPoint[0] * imageAspect
            val dy = endPoint[1].toDouble() - startPoint[1]
            // Example: start (0.5, 0.4) and end (0.5, 0.6) at aspect 1 give dx 0, dy 0.2, an atan2
            // of 90 degrees, a rotation of 180 and a distance of 0.2.
            val rotation = 90.0f + Math.toDegrees(atan2(dy, dx))
            val distance = sqrt(dx * dx + dy * dy)

            settingsList.getSettingsModel(FocusSettings::class.java).apply {
                focusType = FocusType.LINEAR
                intensity = (
                    (options.blurRadius * 20 * cropScaleValue).toFloat()
                )
                // The start point is the centre. The inner and outer sizes are half and all of the
                // start-end distance, times the crop scale; the example above at crop scale 1
                // gives 0.1 and 0.2.
                setFocus(
                    startPoint[0].toDouble(),
                    startPoint[1].toDouble(),
                    distance / 2.0f * cropScaleValue,
                    distance * cropScaleValue,
                    rotation.toFloat()
                )
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /**
     * Convert the mirrored focus from json into mirrored focus settings
     *
     * @param json the mirrored focus from json
     */
    private fun parseMirroredFocus(json: PESDKFileMirroredFocus) {
        try {
            val options = json.options
            // Convert position
            val startPoint = options.start.value
            cropToImageCordMatrix.mapPoints(startPoint)
            val endPoint = options.end.value
            cropToImageCordMatrix.mapPoints(endPoint)

            val dx = endPoint[0] * imageAspect - startPoint[0] * imageAspect
            val dy = endPoint[1].toDouble() - startPoint[1]
            // No 90-degree offset is added here, unlike the linear focus.
            val rotationDegrees = Math.toDegrees(atan2(dy, dx))

            val innerSize = options.size
            val outerSize = options.size + options.gradientSize

            settingsList.getSettingsModel(FocusSettings::class.java).apply {
                focusType = FocusType.MIRRORED
                intensity = (
                    (options.blurRadius * 20 * cropScaleValue).toFloat()
                )
                // The centre is the midpoint of start and end; the inner size is size, and the
                // outer size adds gradientSize. Example: size 0.1 and gradientSize 0.05 at crop
                // scale 0.5 give 0.05 and 0.075.
                setFocus(
                    (startPoint[0] + endPoint[0]) / 2.0,
                    (startPoint[1] + endPoint[1]) / 2.0,
                    innerSize * cropScaleValue,
                    outerSize * cropScaleValue,
                    rotationDegrees.toFloat()
                )
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /** Converts the positions */
    private fun parseRadialFocus(json: PESDKFileRadialFocus) {
        try {
            val options = json.options

            // Convert position
            val startPoint = options.start.value
            cropToImageCordMatrix.mapPoints(startPoint)
            val endPoint = options.end.value
            cropToImageCordMatrix.mapPoints(endPoint)

            val dx = endPoint[0] * imageAspect - startPoint[0] * imageAspect
            val dy = endPoint[1].toDouble() - startPoint[1]
            val rotation = Math.toDegrees(atan2(dy, dx))
            // The radius is the start-end distance but at least 0.01, so equal start and end
            // points still give a radius of 0.01.
            val distance = max(sqrt(dx * dx + dy * dy), 1e-2)
            // The gradient radius is added before both radii are multiplied by the crop scale.
            // Example: distance 0.2 and gradientRadius 0.1 at crop scale 0.5 give 0.1 and 0.15.
            val distanceOuter = distance + options.gradientRadius.toFloat()
            settingsList.getSettingsModel(FocusSettings::class.java).apply {
                focusType = FocusType.RADIAL
                // Not multiplied by the crop scale, as in the Gaussian case.
                intensity = (
                    20 * options.blurRadius.toFloat()
                )
                setFocus(
                    startPoint[0].toDouble(),
                    startPoint[1].toDouble(),
                    distance * cropScaleValue,
                    distanceOuter * cropScaleValue,
                    rotation.toFloat()
                )
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /** Parse the crop and orientation. Apply the values to [TransformSettings] */
    private fun parseTransformationAndOrientation() {
        // Either operation may be missing. A missing orientation means no rotation and no flips; a
        // missing transform means a full-image crop.
        val transform = file.getOperation(PESDKFileTransformOperation::class)
        val orientation = file.getOperation(PESDKFileOrientationOperation::class)
        val transformSettings = settingsList.getSettingsModel(TransformSettings::class.java)

        var rotation = 0
        var rotationDegree = 0f
        var horizontalFlipped = false
        var verticalFlipped = false
        val newCropRect: RelativeRect

        if (orientation != null) {
            rotation = orientation.options.rotation
            horizontalFlipped = orientation.options.flipHorizontally
            verticalFlipped = orientation.options.flipVertically
        }

        if (transform != null) {
            // Load rotation
            transform.options.rotation?.let { rotationDegree = Math.toDegrees(it.toDouble()).toFloat() }
            if (rotationDegree > 180) {
                rotationDegree -= 360
            }

            // Create crop
            if (rotation % 180 == 0) {
                // With no rotation or a half-turn, the file's start and end are used directly as
                // the relative crop corners.
                newCropRect = transform.options.start.x.let {
                    transform.options.start.y.let { it1 ->
                        transform.options.end.x.let { it2 ->
                            transform.options.end.y.let { it3 ->
                                imageAspect.let { it4 ->
                                    RelativeRect(
                                        it, it1, it2, it3,
                                        it4.toDouble()
                                    )
                                }
                            }
                        }
                    }
                }
            } else {
                // For a quarter-turn, the file rect is taken about its centre, with the half sizes
                // swapped between the axes and rescaled by the aspect. Example: aspect 2 with
                // start (0.25, 0.25) and end (0.75, 0.75) gives centre (0.5, 0.5), height 0.5,
                // width 0.125 and a rect from (0.375, 0) to (0.625, 1).
                val height = (transform.options.end.x - transform.options.start.x) / 2.0 * imageAspect
                val width = (transform.options.end.y - transform.options.start.y) / 2.0 / imageAspect
                val a = (transform.options.start.x + transform.options.end.x) / 2.0
                val b = (transform.options.start.y + transform.options.end.y) / 2.0

                newCropRect = RelativeRect(a - width, b - height, a + width, b + height, imageAspect.toDouble())
            }
        } else {
            // Create default crop
            newCropRect = if (rotation % 180 == 0) {
                // The full image when there is no rotation or a half-turn.
                RelativeRect(0.0, 0.0, 1.0, 1.0, imageAspect.toDouble())
            } else {
                // For a quarter-turn, the default crop uses the same swap around the centre; at
                // aspect 1 this is again the full image.
                val height = 0.5 / imageAspect
                val width = imageAspect * 0.5
                RelativeRect(
                    0.5 - height,
                    0.5 - width,
                    height + 0.5,
                    width + 0.5,
                    imageAspect.toDouble()
                )
            }
        }

        // Handle h-flip and v-flip
        if (horizontalFlipped && verticalFlipped) {
            // Flipping both axes equals a half-turn, so it becomes 180 degrees more with no flip.
            rotation += 180
            horizontalFlipped = false
        } else if (verticalFlipped) {
            // A vertical flip alone equals a half-turn plus a horizontal flip. A horizontal flip
            // alone is kept as it is.
            rotation += 180
            horizontalFlipped = true
        }

        // Write flip state in / to get it into state
        cropIsHorizontalFlipped = horizontalFlipped
        cropRotationValue = rotation + rotationDegree

        // The crop box in pixels: the relative rect times the image size.
        val widthBoxCrop = (newCropRect.right - newCropRect.left) * imageRect.width()
        val heightBoxCrop = (newCropRect.bottom - newCropRect.top) * imageRect.height()

        // The shorter side of the crop is compared with the image side it lies along after
        // rotation. Example: image 1000 by 500 and crop 0..0.25 by 0..1 with no rotation give a
        // box of 250 by 500, so the scale is 250 / 1000 = 0.25.
        val cropScale = if (widthBoxCrop < heightBoxCrop) {
            val imageBoxWidth = if (rotation % 180 == 0) imageRect.width() else imageRect.height()
            widthBoxCrop / imageBoxWidth
        } else {
            val imageBoxHeight = if (rotation % 180 == 0) imageRect.height() else imageRect.width()
            heightBoxCrop / imageBoxHeight
        }
        cropScaleValue = cropScale

        transformSettings.apply {
            setHorizontalFlip(horizontalFlipped)
            rotateTo(rotation)
            updateOrientationOffset(rotationDegree)
            updateCropRect(newCropRect)
        }

        if (transform != null) {
            val aspectAssetIdentifier = transform.options.identifier
            // Make cropAspect from crop
            if (aspectAssetIdentifier == null) {
                // The first non-free configured aspect within aspectTolerance of the pixel box
                // ratio wins; if none matches, the crop is free. Example: a ratio of 1.005 with
                // tolerance 0.01 matches an aspect of 1.
                val aspect = widthBoxCrop / heightBoxCrop
                var bestMatchAspect: CropAspectAsset? = null
                for (a in config.getBuilder(CropAspectAsset::class.java)) {
                    if (a.isFree) {
                        continue
                    }
                    if (aspect >= a.aspect - aspectTolerance && aspect <= a.aspect + aspectTolerance) {
                        bestMatchAspect = a
                        break
                    }
                }
                if (bestMatchAspect != null) {
                    transformSettings.applyAspect(bestMatchAspect)
                } else {
                    transformSettings.applyAspect(CropAspectAsset.FREE_CROP)
                }
            } else {
                // An identifier that is not configured leaves the current aspect unchanged.
                val asset = config.getAsset(CropAspectAsset::class.java, aspectAssetIdentifier)
                if (asset != null) {
                    transformSettings.applyAspect(asset)
                }
            }
        }

        // Create the matrix that maps the crop coordinates to image coordinates
        // Create the crop base rect
        val baseRect = if (horizontalFlipped) floatArrayOf(
            1f, 0f,
            0f, 0f,
            0f, 1f,
            1f, 1f
        )
        else floatArrayOf(
            0f, 0f,
            1f, 0f,
            1f, 1f,
            0f, 1f
        )

        // The crop corners in the same order as baseRect, with x scaled by the aspect so that the
        // rotation below is not distorted.
        val cropBox = floatArrayOf(
            (newCropRect.left * imageAspect).toFloat(), newCropRect.top.toFloat(),
            (newCropRect.right * imageAspect).toFloat(), newCropRect.top.toFloat(),
            (newCropRect.right * imageAspect).toFloat(), newCropRect.bottom.toFloat(),
            (newCropRect.left * imageAspect).toFloat(), newCropRect.bottom.toFloat()
        )

        cropToImageCordMatrix.reset()

        // Rotates the corners about the crop centre by the negated total rotation, giving where
        // each crop corner lies on the unrotated image.
        cropToImageCordMatrix.setRotate(
            (-rotation - rotationDegree).toFloat(),
            ((newCropRect.left + newCropRect.right) / 2.0 * imageAspect).toFloat(),
            ((newCropRect.top + newCropRect.bottom) / 2.0).toFloat()
        )
        cropToImageCordMatrix.mapPoints(cropBox)

        // Normalise the cropBox
        cropBox[0] = cropBox[0] / imageAspect.toFloat()
        cropBox[2] = cropBox[2] / imageAspect.toFloat()
        cropBox[4] = cropBox[4] / imageAspect.toFloat()
        cropBox[6] = cropBox[6] / imageAspect.toFloat()

        // Write it into the matrix
        cropToImageCordMatrix.reset()

        // Maps the unit square, mirrored when the crop is flipped, onto the four image points, so
        // any crop-relative point maps to image-relative coordinates. Example: with no rotation or
        // flip, a crop from (0.25, 0) to (0.75, 1) sends (0, 0) to (0.25, 0) and (0.5, 0.5) to
        // (0.5, 0.5).
        cropToImageCordMatrix.setPolyToPoly(baseRect, 0, cropBox, 0, 4)
        // Replaces the value set earlier. The sign is flipped when the crop is mirrored, and
        // toImageDegrees depends on that sign.
        cropRotationValue = if (horizontalFlipped) -rotationDegree - rotation else rotationDegree + rotation
    }

    /** Apply the TrimOperation to the TrimSettings */
    private fun parseTrim() {
        try {
            file.getOperation(PESDKFileTrimOperation::class)?.let {
                val options = it.options

                val trim = settingsList.getSettingsModel(TrimSettings::class.java)
                // Only the bounds present in the file are overwritten.
                options.startTime?.let { v -> trim.startTime = nanos(v.toDouble()) }
                options.endTime?.let { v -> trim.endTime = nanos(v.toDouble()) }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
    }

    /** Apply PESDKFileBrushSprite to BrushSettings */
    private fun readBrushSprite(brushSprite: PESDKFileBrushSprite): AbsLayerSettings? {
        try {
            // All brush strokes go into the single BrushSettings model. Its chunks are cleared
            // first, so each brush sprite replaces earlier strokes rather than adding to them.
            brushSprite.options?.let { options ->
                val sticker = settingsList.getSettingsModel(BrushSettings::class.java)

                val painting = sticker.painting
                val chunkList = painting.paintChunks
                chunkList.clear()

                for (path in options.paths) {
                    // Points are flattened into x, y pairs for mapPoints. Example: two points give
                    // the array [x0, y0, x1, y1].
                    val points = path.points.run {
                        FloatArray(size * 2).apply {
                            var i = 0
                            for (point in path.points) {
                                this[i++] = point.x.toFloat()
                                this[i++] = point.y.toFloat()
                            }
                        }
                    }
                    cropToImageCordMatrix.mapPoints(points)
                    // The brush size is multiplied by the crop scale and halved. Example: size 0.1
                    // at crop scale 0.5 gives 0.025.
                    chunkList.add(
                        PaintChunk(
                            Brush(
                                path.brush.size * cropScaleValue * 0.5,
                                path.brush.hardness,
                                path.brush.color.rgba.value
                            ),
                            points
                        )
                    )
                }
                // Commits the rebuilt chunk list; the settings model itself is returned as the
                // layer to add.
                chunkList.commit()
                return sticker
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
        return null
    }

    /** Apply PESDKFileFrameSprite to FrameSettings */
    private fun readFrameSprite(frameSprite: PESDKFileFrameSprite): AbsLayerSettings? {
        try {
            frameSprite.options?.let { options ->
                val sticker = settingsList.getSettingsModel(FrameSettings::class.java)
                val frameConfig = config.getBuilder(FrameAsset::class.java)
                // Returns null when the frame identifier is not configured, and the frame then
                // stays as the reset left it.
                val frameAsset: FrameAsset? = frameConfig.getById(options.identifier)

                if (frameAsset != null) {
                    sticker.setFrameConfig(frameAsset)
                    // Scale and opacity are only set when the file gives them.
                    options.size?.let { sticker.setFrameScale(it.toFloat()) }
                    options.alpha?.let { sticker.setFrameOpacity(it.toFloat()) }
                    return sticker
                }
                return null
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
        return null
    }

    /** Apply the PESDKFileOverlaySprite to OverlaySettings */
    private fun readOverlaySprite(overlaySprite: PESDKFileOverlaySprite): AbsLayerSettings? {
        try {
            // Intensity and blend mode are written before the overlay asset is checked, so they
            // stay on the model even when the sprite is dropped for an unknown identifier.
            overlaySprite.options?.let { options ->
                val sticker = settingsList.getSettingsModel(OverlaySettings::class.java)
                // get intensity
                sticker.overlayIntensity = (
                    options.intensity
                )

                // get blend mode
                val blendModes = config.getBuilder(BlendModeAsset::class.java)
                // Blend modes are looked up by the string form of the file value; an unknown one
                // keeps the current mode.
                val blendModeAsset = blendModes.getById(
                    options.blendMode.toString()
                )
                if (blendModeAsset != null) {
                    sticker.blendMode = blendModeAsset.blendMode
                }

                // get sticker
                val stickerConfig = config.getBuilder(OverlayAsset::class.java)
                val overlayAsset: OverlayAsset? = stickerConfig.getById(options.identifier)
                if (overlayAsset != null) {
                    sticker.overlayAsset = overlayAsset
                    return sticker
                }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
        return null
    }

    /**
     * Apply the [PESDKFileStickerSprite] data on to the [ImageStickerLayerSettings]
     */
    private fun readStickerSprite(stickerSprite: PESDKFileStickerSprite): AbsLayerSettings? {
        try {
            stickerSprite.options?.let { options ->

                val stickerConfig = config.getBuilder(StickerAsset::class.java)
                // An unknown sticker identifier drops the sprite.
                val stickerAsset: AssetBase? = stickerConfig.getById(options.identifier)
                if (stickerAsset != null) {
                    var variantIndex: Int? = null

                    val overrideMetaData = options.metadata
                    // With metadata, the sticker is rebuilt from its group when it has one, and
                    // the index of the matching variant is remembered; without metadata, the asset
                    // is used as it is.
                    val resultSticker = if (!overrideMetaData.isNullOrEmpty()) {
                        var sticker = stickerAsset as StickerAsset
                        val parentIdentifier = sticker.parentId
                        if (parentIdentifier != null) {
                            val stickerGroupConfig = config.getBuilder(StickerAsset::class.java)
                            val stickerGroup: StickerAsset? = stickerGroupConfig.getById(parentIdentifier)
                            if (stickerGroup != null) {
                                if (stickerGroup is StickerGroupAsset) {
                                    val size = stickerGroup.variantCount
                                    for (i in 0 until size) {
                                        // The loop does not stop at a match, so the last variant
                                        // with a matching id wins.
                                        if ((stickerGroup.variants[i] as StickerAsset).id == options.identifier) {
                                            variantIndex = i
                                        }
                                    }
                                }
                                sticker = stickerGroup
                            }
                        }

                        StickerAsset.withMetadata(sticker, options.metadata!!)
                    } else {
                        stickerAsset
                    }

                    // Create new sticker sprite
                    val sticker = ImageStickerLayerSettings(
                        resultSticker as StickerAsset
                    )

                    // Selects the variant found above, so the group sticker shows the file's
                    // variant.
                    if (variantIndex != null) sticker.setVariant(variantIndex)

                    // Convert position
                    val point = options.position.value
                    cropToImageCordMatrix.mapPoints(point)

                    // The size is the larger dimension times the crop scale; the rotation is made
                    // relative to the image by toImageDegrees.
                    sticker.setPlacement(
                        point[0].toDouble(),
                        point[1].toDouble(),
                        options.dimensions.max * cropScaleValue,
                        toImageDegrees(options.rotation).toFloat()
                    )

                    // Bind parameter to state
                    val adjustments: PESDKFileAdjustments? = options.adjustments
                    if (adjustments != null) {
                        // Same contrast rule as parseAdjustments; each value write is followed by
                        // markDirty.
                        sticker.contrastValue =
                            if (adjustments.contrast > 0f) adjustments.contrast * 2 else adjustments.contrast
                        sticker.markDirty()
                        sticker.brightnessValue = adjustments.brightness
                        sticker.markDirty()
                        sticker.saturationValue = adjustments.saturation
                        sticker.markDirty()
                    }

                    // A sprite flip and a flipped crop cancel out. Example: a flipped sprite on a
                    // flipped crop is left unflipped.
                    if (options.flipHorizontally xor cropIsHorizontalFlipped) {
                        sticker.flipHorizontal()
                    }

                    if (options.flipVertically) {
                        sticker.flipVertical()
                    }

                    options.startTime?.let { sticker.startTimeInNano = nanos(it.toDouble()) }
                    options.endTime?.let { sticker.endTimeInNanoValue = nanos(it.toDouble()) }

                    sticker.removeBackground = options.backgroundRemoval

                    options.alpha?.let {
                        sticker.opacityValue = it.toFloat()
                        sticker.markDirty()
                    }

                    options.tintColor?.let { color ->
                        val colorInt = color.rgba.value
                        // An explicit tint mode wins; otherwise the asset's option value chooses
                        // between colorize and solid.
                        when (options.tintMode) {
                            "solid" -> {
                                sticker.setSolidColor(colorInt)
                            }
                            "colorized" -> {
                                sticker.setColorizeColor(colorInt)
                            }
                            else -> {
                                if ((resultSticker as StickerAsset).option == 3) {
                                    sticker.setColorizeColor(colorInt)
                                } else {
                                    sticker.setSolidColor(colorInt)
                                }
                            }
                        }
                    }

                    return sticker
                }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
        return null
    }

    /**
     * Apply the PESDKFileTextDesignSprite to a [TextDesignLayerSettings]
     */
    private fun readTextDesignSprite(textDesignSprite: PESDKFileTextDesignSprite): AbsLayerSettings? {
        try {
            textDesignSprite.options?.let { options ->
                val textDesignConfig = config.getBuilder(TextDesign::class.java)
                // An unknown text-design identifier drops the sprite.
                val textDesignAsset = textDesignConfig.getById(options.identifier)
                if (textDesignAsset != null) {
                    val textDesignSettings = TextDesignLayerSettings(
                        textDesignAsset
                    )

                    val pos = options.position.value
                    cropToImageCordMatrix.mapPoints(pos)
                    // The position is mapped like the other sprites, and the width is multiplied
                    // by the crop scale.
                    textDesignSettings.setPosition(
                        pos[0],
                        pos[1],
                        toImageDegrees(options.rotation).toFloat(),
                        options.width * cropScaleValue
                    )

                    if (options.flipHorizontally xor cropIsHorizontalFlipped) {
                        textDesignSettings.flipHorizontal()
                    }
                    if (options.flipVertically) {
                        textDesignSettings.flipVertical()
                    }
                    textDesignSettings.setInverted(options.inverted)
                    textDesignSettings.text = options.text
                    textDesignSettings.setSeed(options.seed)
                    textDesignSettings.setColor(options.color.rgba.value)

                    // Without a padding in the file, twice the image diagonal in pixels is used.
                    // Example: 300 by 400 gives 2 × 500 = 1000.
                    textDesignSettings.setPaddingRelativeToImageSmallerSide(
                        options.padding
                            ?: sqrt(
                                (imageRect.width() * imageRect.width()).toDouble() +
                                        imageRect.height().toDouble() * imageRect.height()
                            ) * 2
                    )

                    options.startTime?.let { textDesignSettings.startTimeInNano = nanos(it.toDouble()) }
                    options.endTime?.let { textDesignSettings.endTimeInNanoValue = nanos(it.toDouble()) }

                    return textDesignSettings
                }
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
        return null
    }

    /** Apply the PESDKFileTextSprite to TextLayerSettings */
    private fun readTextSprite(textSprite: PESDKFileTextSprite): AbsLayerSettings? {
        try {
            textSprite.options?.let { options ->

                val fontConfig = config.getBuilder(FontAsset::class.java)
                // An unknown font gives null, and the text layer is still created with it.
                val font: FontAsset? = fontConfig.getById(options.fontIdentifier)

                val asset = TextStickerConfig(
                    options.text,
                    options.alignment.value,
                    font,
                    options.color.rgba.value,
                    options.backgroundColor.rgba.value
                )

                // Create the text sticker
                val text = TextLayerSettings(
                    asset
                )
                // Convert position
                val point = options.position.value
                cropToImageCordMatrix.mapPoints(point)
                // Font size and maximum width are converted from crop units to image units by the
                // crop scale.
                val fontSize = options.fontSize * cropScaleValue
                val maxWidth = options.maxWidth * cropScaleValue

                text.updateStickerLayout(point[0].toDouble(), point[1].toDouble(), fontSize, maxWidth, toImageDegrees(options.rotation).toFloat())
                if (options.flipHorizontally xor cropIsHorizontalFlipped) {
                    text.flipHorizontal()
                }
                if (options.flipVertically) {
                    text.flipVertical()
                }

                options.startTime?.let { text.startTimeInNano = nanos(it.toDouble()) }
                options.endTime?.let { text.endTimeInNanoValue = nanos(it.toDouble()) }

                return text
            }
        } catch (it: NoClassDefFoundError) {
            it.printStackTrace()
        }
        return null
    }

    /** Puts the model of [settingsClass] back to its start. */
    private fun StateOwner.remove(settingsClass: Class<out Settings>) = getSettingsModel(settingsClass).reset()

    /**
     * Returns every model this loader writes to its defaults. Only TransformSettings and
     * LayerListSettings have no try, so a missing class there still throws; the others are skipped
     * when their class is absent.
     */
    private fun reset() {
        settingsList.remove(TransformSettings::class.java)
        try {
            settingsList.remove(ColorAdjustmentSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(FilterSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(AudioOverlaySettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(BackgroundRemovalSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(TrimSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        settingsList.remove(LayerListSettings::class.java)

        try {
            settingsList.remove(FocusSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(OverlaySettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(FrameSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }

        try {
            settingsList.remove(BrushSettings::class.java)
        } catch (e: NoClassDefFoundError) {
            // this could be thrown because a used class is no longer in the apk
        }
    }

    /**
     * Requires a StateHandler; checkArguments has already thrown for any other owner in sync mode.
     */
    private fun startSyncLoad() {
        settingsList as StateHandler
        // Gates are closed before their listeners are added, so each later block waits for a new
        // event.
        loadSync.close()
        transformSync.close()
        settingsList.addOnceListener(onLoadReady, "LoadState.SOURCE_PRELOADED")
        settingsList.addOnceListener(onTransformationReady, "TransformSettings.CROP_RECT", "TransformSettings.CROP_RECT_TRANSLATE")
        // Marks the UI layer; waitForFrame clears the flag after the first frame.
        settingsList.getState<EditorShowState>().isUiLayer = true

        frameRenderedSync.close()
        settingsList.addOnceListener(onFrameReady, "EditorShowState.PREVIEW_RENDERED")
        // Blocks until one preview frame renders, before the load changes any state.
        frameRenderedSync.block()
        settingsList.removeListener(onFrameReady)
    }

    /**
     * Converts a sprite rotation in radians to image degrees. When unflipped, it is the degrees
     * minus cropRotationValue; when flipped, it is the negated degrees plus the already
     * sign-flipped cropRotationValue. Example: 90 degrees with a crop rotation of 90 and no flip
     * gives 0.
     */
    private fun toImageDegrees(value: Double): Double {
        return (if (cropIsHorizontalFlipped) -1 else 1) * Math.toDegrees(value) + if (cropIsHorizontalFlipped) cropRotationValue else -cropRotationValue
    }

    /**
     * Removes the load and transform listeners; the frame listener is handled by waitForFrame.
     */
    private fun unregisterEventCallbacks() {
        settingsList as StateHandler
        settingsList.removeListener(onLoadReady)
        settingsList.removeListener(onTransformationReady)
    }

    /**
     * Requests a redraw and waits for it. If the UI layer flag is still set, it clears the flag,
     * requests another redraw and waits for a second frame.
     */
    private fun waitForFrame() {
        settingsList as StateHandler

        frameRenderedSync.close()
        settingsList.addOnceListener(onFrameReady, "EditorShowState.PREVIEW_RENDERED")
        settingsList.getState<EditorShowState>().dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
        frameRenderedSync.block()

        // Closed again so that the next block waits for another render.
        frameRenderedSync.close()

        val editorShowState = settingsList.getState<EditorShowState>()
        if (editorShowState.isUiLayer) {
            editorShowState.isUiLayer = false
            editorShowState.dispatchEvent("EditorShowState.PREVIEW_DIRTY", false)
        }

        frameRenderedSync.block()
        settingsList.removeListener(onFrameReady)
    }

    /**
     * Without a source, the File is loaded through the Boolean overload below.
     */
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: File) = readJson(input, false)
    /**
     * With a source, sync defaults to whether the settings are a StateHandler.
     */
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: File, source: Uri) = readJson(input, source, settingsList is StateHandler)
    /**
     * Overloads with a source reset when an earlier source is loaded and never read embedded image
     * data.
     */
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: File, source: Uri, sync: Boolean) = load(IMGLYJsonReader.readJson(input, false), source, sync)
    /**
     * Here the flag goes to IMGLYJsonReader and becomes the embedded-source switch of load, while
     * load itself runs without waiting and without a reset.
     */
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: File, sync: Boolean) = load(IMGLYJsonReader.readJson(input, sync), sync, false, false)

    /**
     * Same overload pattern as the File readers above, for streams.
     */
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: InputStream) = readJson(input, false)
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: InputStream, source: Uri) = readJson(input, source, settingsList is StateHandler)
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: InputStream, source: Uri, sync: Boolean) = load(IMGLYJsonReader.readJson(input, false), source, sync)
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: InputStream, sync: Boolean) = load(IMGLYJsonReader.readJson(input, sync), sync, false, false)

    /**
     * Same overload pattern as the File readers above, for readers.
     */
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: Reader) = readJson(input, false)
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: Reader, source: Uri) = readJson(input, source, settingsList is StateHandler)
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: Reader, source: Uri, sync: Boolean) = load(IMGLYJsonReader.readJson(input, false), source, sync)
    @Throws(IOException::class, JSONException::class)
    fun readJson(input: Reader, sync: Boolean) = load(IMGLYJsonReader.readJson(input, sync), sync, false, false)

    /**
     * String and ByteArray inputs declare only JSONException and otherwise follow the same
     * overload pattern.
     */
    @Throws(JSONException::class)
    fun readJson(input: String) = readJson(input, false)
    @Throws(JSONException::class)
    fun readJson(input: String, source: Uri) = readJson(input, source, settingsList is StateHandler)
    @Throws(JSONException::class)
    fun readJson(input: String, source: Uri, sync: Boolean) = load(IMGLYJsonReader.readJson(input, false), source, sync)
    @Throws(JSONException::class)
    fun readJson(input: String, sync: Boolean) = load(IMGLYJsonReader.readJson(input, sync), sync, false, false)

    @Throws(JSONException::class)
    fun readJson(input: ByteArray) = readJson(input, false)
    @Throws(JSONException::class)
    fun readJson(input: ByteArray, source: Uri) = readJson(input, source, settingsList is StateHandler)
    @Throws(JSONException::class)
    fun readJson(input: ByteArray, source: Uri, sync: Boolean) = load(IMGLYJsonReader.readJson(input, false), source, sync)
    @Throws(JSONException::class)
    fun readJson(input: ByteArray, sync: Boolean) = load(IMGLYJsonReader.readJson(input, sync), sync, false, false)
}
