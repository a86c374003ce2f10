/*
 * Holds the settings for one image sticker layer: its size, the chosen asset and variant index,
 * background removal and placement, most of them as delegated ImglySettings values.
 * setStickerSource runs SetStickerSourceTask straight away on the calling thread. Under lock, that
 * task maps a variant to its group asset, stores the asset and variant count, and rebuilds the
 * layer when the sticker switches between GIF and non-GIF. createLayer resolves the variant the
 * same way, then builds either a reflected animated GL layer in VESDK mode or a plain
 * StickerLayer. selectedSticker and createLayer both need stickerConfigValue to be non-null.
 */
package ly.img.android.pesdk.backend.model.state.layer

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock

import com.simplemobiletools.gallery.prp.R
import license.ConfigMode
import license.Feature

import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.layer.AnimatedStickerGlLayer
import ly.img.android.pesdk.backend.layer.StickerLayer
import ly.img.android.pesdk.backend.layer.base.LayerEventListener
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset
import ly.img.android.pesdk.backend.model.config.StickerGroupAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.AssetConfig
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.utils.ThreadUtils

open class ImageStickerLayerSettings : SpriteLayerSettings {

  /**
   * Creates settings for the given sticker asset.
   *
   * @param stickerConfig the sticker asset object
   */
  @Keep
  constructor(stickerConfig: ImageStickerAsset) : this(null as Parcel?) {
    // Storing variantCount here lets SetStickerSourceTask later wrap the variant index against the
    // asset's own count.
    stickerConfigValue = stickerConfig
    variantCount = stickerConfig.variantCount
  }

  /**
   * Build an empty object instance
   */
  @Keep
  constructor() : this(null as Parcel?)

  /**
   * The other two constructors delegate here with a null Parcel, while CREATOR passes a real one.
   */
  @Keep
  constructor(parcel: Parcel?) : super(parcel)

  override fun getLayerName(): String = "imgly_tool_sticker_options"

  override fun isEditable(): Boolean = true

  /**
   * Whether this counts as a sticker depends on the licensed STICKER feature, not on the asset.
   */
  override fun isSticker(): Boolean = hasFeature(Feature.STICKER)
  override fun getAspectRatio(): Float = 1f
  override fun isSelectableState(): Boolean = false
  override fun getCanvasMode(): Int? = 4

  /**
   * Prefixes setting keys with the class name, so "CONFIG" becomes
   * "ImageStickerLayerSettings.CONFIG", the form used in the notifyChange calls below.
   */
  override fun String.toPrefixedKey() = "ImageStickerLayerSettings.$this"

  override fun clone(): Any = super.clone()

  /* Image Sticker Settings */

  /**
   * The size of the sticker.
   */
  var stickerSizeValue: Double by ImglySettings.Setting(
      0.75,
      Double::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf<String>(),
      null,
      null,
      null,
      null,
      null
  )

  /**
   * The configured sticker asset, which may be a variant group.
   */
  var stickerConfigValue: ImageStickerAsset? by ImglySettings.Setting<ImageStickerAsset?>(
      null,
      ImageStickerAsset::class.java,
      RevertStrategy.CLONE_REVERT,
      true,
      arrayOf<String>(),
      null,
      null,
      null,
      null,
      null
  )

  /**
   * Defaults to 1.0 and is the only setting here declared with RevertStrategy.NONE.
   */
  var serializeAspect: Double by ImglySettings.Setting(
      1.0,
      Double::class.javaObjectType,
      RevertStrategy.NONE,
      true,
      arrayOf<String>(),
      null,
      null,
      null,
      null,
      null
  )

  /**
   * Selected variant index for multi-variant [ImageStickerAsset]s. Ignored for single-image stickers.
   */
  var variantValue: Int by ImglySettings.Setting(
      0,
      Int::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf<String>(),
      null,
      null,
      null,
      null,
      null
  )

  /**
   * A plain field, not a delegated setting; it is refreshed from the asset in the constructor, in
   * SetStickerSourceTask and in createLayer, and its default of 1 means a single image.
   */
  var variantCount: Int = 1
    private set

  /**
   * Whether to remove the background from the sticker.
   */
  var removeBackground: Boolean by ImglySettings.Setting(
      false,
      Boolean::class.javaObjectType,
      RevertStrategy.PRIMITIVE,
      true,
      arrayOf("ImageStickerLayerSettings.REMOVE_BACKGROUND"),
      null,
      null,
      null,
      null,
      null
  )

  /**
   * For a StickerGroupAsset this returns variants[variantValue], so variantValue 2 gives the third
   * variant; for any other asset it returns the asset itself. It throws if no asset is set, and
   * variantValue must lie within the variants list.
   */
  val selectedSticker: ImageStickerAsset
    get() {
      return (stickerConfigValue as? StickerGroupAsset)?.variants?.get(variantValue)
        ?: stickerConfigValue!!
    }

  var loadingIndex = 1
  /**
   * Serializes SetStickerSourceTask runs, so the asset, the variant count and the layer reset
   * change together.
   */
  val lock = ReentrantLock()

  fun setStickerSource(rawValue: ImageStickerAsset) {
    // run() is called directly rather than scheduled, so the caller blocks until the new source is
    // stored.
    SetStickerSourceTask(
        "Set_Sticker_Source${System.identityHashCode(null)}",
        this,
        rawValue
    ).run()
  }

  fun setVariant(value: Int) {
    // Only the lower bound is enforced, so -3 becomes 0; SetStickerSourceTask wraps values that
    // are too large with a modulo.
    variantValue = maxOf(value, 0)
  }

  /**
   * If [sticker] is a variant from a variant group asset,
   * set the variant index in this settings instance and return the group asset.
   */
  fun resolveStickerVariant(sticker: ImageStickerAsset): ImageStickerAsset {
    // Only a sticker whose parent is a StickerGroupAsset containing a variant with the same id is
    // replaced; any other case, including an id not found, returns the sticker unchanged.
    val variantGroupId = sticker.parentId
    if (variantGroupId != null) {
      val config = getStateModel(AssetConfig::class)
      val group = config.getAsset(ImageStickerAsset::class.java, variantGroupId)
      if (group is StickerGroupAsset) {
        for (index in 0 until group.variantCount) {
          if (group.variants[index].id == sticker.id) {
            setVariant(index)
            return group
          }
        }
      }
    }
    return sticker
  }

  fun setPlacement(positionX: Double, positionY: Double, size: Double, rotation: Float) {
    normalizedXValue = positionX
    normalizedYValue = positionY
    stickerSizeValue = size
    this.rotationValue = rotation
    hasInitialPosition = true
    // The notifications come after all five assignments, so listeners read the complete new
    // placement.
    notifyChange("ImageStickerLayerSettings.SpriteLayer.POSITION", false)
    notifyChange("ImageStickerLayerSettings.SpriteLayer.PLACEMENT_INVALID", false)
  }

  class SetStickerSourceTask constructor(
      name: String,
      private val settings: ImageStickerLayerSettings,
      private val rawValue: ImageStickerAsset
  ) : ThreadUtils.Task(name) {
    override fun run() {
      settings.lock.withLock {
        val resolvedSticker = settings.resolveStickerVariant(rawValue)
        // This is true only when an asset was already set and exactly one of the two is a GIF: PNG
        // to GIF gives true, GIF to GIF gives false, and the first assignment from null gives
        // false.
        val animationTypeChanged =
          settings.stickerConfigValue != null && (
            (resolvedSticker.imageSource.getImageFormat() == ImageFileFormat.GIF) !=
              (settings.stickerConfigValue?.imageSource?.getImageFormat() == ImageFileFormat.GIF)
            )
        val resetLayer = animationTypeChanged

        val layerLock = settings.layerLock
        if (resetLayer) {
          // The old layer is detached only when the owner is a StateHandler; cachedLayer is then
          // cleared while layerLock is held.
          if (settings.stateOwner is StateHandler) {
            settings.layer.onDetached()
          }
          layerLock.lock()
          settings.cachedLayer = null
        }

        settings.stickerConfigValue = resolvedSticker
        // variantCount must be updated before the wrap below; for example, variantValue 5 with 3
        // variants becomes 2.
        settings.variantCount = resolvedSticker.variantCount
        // Update variant to be in bounds. Note: This is a no-op if the sticker
        // did not change.
        settings.setVariant(settings.variantValue % resolvedSticker.variantCount)
        if (resetLayer) {
          // layerLock is released before attachLayer, which builds the new layer from the asset
          // just stored.
          layerLock.unlock()
          settings.attachLayer()
        }

        // Sent while settings.lock is still held, after the asset, the count and any layer reset
        // are done.
        settings.notifyChange("ImageStickerLayerSettings.CONFIG", false)
      }
    }
  }

  companion object {
    const val minStickerScale = 0.05
    const val maxStickerScale = 2.5

    @JvmField
    val CREATOR = object : Parcelable.Creator<ImageStickerLayerSettings> {
      // Rebuilds the settings through the Parcel constructor.
      override fun createFromParcel(source: Parcel): ImageStickerLayerSettings = ImageStickerLayerSettings(source)

      override fun newArray(size: Int): Array<ImageStickerLayerSettings?> = arrayOfNulls(size)
    }

    /**
     * The placeholder sticker asset to display while a sticker is not yet loaded
     */
    val PLACEHOLDER_ASSET = ImageStickerAsset(
      "sticker_not_loaded",
      ImageSource.create(R.drawable.imgly_icon_wait),
      1
    )
  }

  /**
   * 0 declares no special contents such as file descriptors in the parcel.
   */
  override fun describeContents(): Int = 0
  override fun createLayer(): LayerEventListener {
    val resolvedSticker = resolveStickerVariant(selectedSticker)
    // A differing result means the stored asset was a variant, so setStickerSource replaces it
    // with its group and records the index; otherwise only the variant count is refreshed.
    if (resolvedSticker != selectedSticker) {
      setStickerSource(resolvedSticker)
    } else {
      variantCount = stickerConfigValue!!.variantCount
    }

    if (getConfigMode() == ConfigMode.VESDK) {
      try {
        // The animated layer is looked up by reflection through its (StateHandler,
        // ImageStickerLayerSettings) constructor.
        return AnimatedStickerGlLayer::class.java.getConstructor(
            StateHandler::class.java,
            ImageStickerLayerSettings::class.java
          )
          .newInstance(stateHandler!!, this) as LayerEventListener
      } catch (e: ClassNotFoundException) {
        // Falls back to the static sticker layer below.
      }
    }
    // Needs a non-null stateHandler and is used outside VESDK mode.
    return StickerLayer(stateHandler!!, this)
  }
}
