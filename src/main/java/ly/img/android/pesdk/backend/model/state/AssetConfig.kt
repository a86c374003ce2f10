package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.asset.model.AssetBuilder
import app.asset.model.AssetBase
import app.asset.model.CropAspectAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import kotlin.reflect.KClass

/**
 * In this Settings asset configuration is stored. See [ly.img.android.pesdk.backend.model.config]
 */
@Suppress("DEPRECATION")

class AssetConfig @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel){

  /**
   * The map is keyed by asset class, and each builder holds only assets of that class. It starts
   * with the free crop plus seven fixed ratios, and RevertStrategy.NONE keeps registered assets
   * out of undo and revert.
   */
  private var assetMaps: HashMap<Class<out AssetBase>, AssetBuilder<*>> by Setting(
      HashMap<Class<out AssetBase>, AssetBuilder<*>>().apply {
        // The order of the add calls here is the order the default crop ratios are registered in.
        put(CropAspectAsset::class.java, AssetBuilder(CropAspectAsset::class.java).apply {
          add(CropAspectAsset.FREE_CROP)
          add(CropAspectAsset("imgly_crop_1_1", 1, 1))
          add(CropAspectAsset("imgly_crop_16_9", 16, 9))
          add(CropAspectAsset("imgly_crop_9_16", 9, 16))
          add(CropAspectAsset("imgly_crop_4_3", 4, 3))
          add(CropAspectAsset("imgly_crop_3_4", 3, 4))
          add(CropAspectAsset("imgly_crop_3_2", 3, 2))
          add(CropAspectAsset("imgly_crop_2_3", 2, 3))
        })
      },
      revertStrategy = RevertStrategy.NONE
  )

  /**
   * Lookup table stored next to the assets, also left out of revert.
   */
  var resolver: HashMap<Any, Any> by Setting<HashMap<Any, Any>>(HashMap(), revertStrategy = RevertStrategy.NONE)

  /**
   * Adds the given [AssetBase]s to the [AssetBuilder] of their config type in this config.
   *
   * @param configs The [AssetBase]s to add.
   * @see AssetBuilder.add
   */
  fun addAssets(vararg configs: AssetBase) {
    // The builder is cached across iterations, so a run of configs of the same type does only one
    // map lookup.
    var currentBuilder: AssetBuilder<*>? = null
    configs.forEach {
      val configType = it.configType
      // A change of config type looks the builder up again. The first builder seen for a type is
      // stored and reused later, so alternating types never create duplicates.
      if (currentBuilder === null || configType != currentBuilder?.configType) {
        currentBuilder = assetMaps[configType] ?: AssetBuilder(configType).also { builder ->
          assetMaps[configType] = builder
        }
      }
      // This is never null here, because the branch above always assigns a builder before it is
      // first used.
      currentBuilder!!.add(it)
    }
  }

  /**
   * Get [AssetBase] from registered name in this config by giving the type of [AssetBuilder].
   *
   * @param type The [Class] of the requested [AssetBase]
   * @param name The name of the requested [AssetBase]
   * @return The requested [AssetBase] or null
   * @see AssetBuilder
   */
  fun <T : AssetBase> getAsset(type: Class<T>, name: String): T? {
    // The cast is unchecked, but it is sound because each builder is stored under its own
    // configType. Returns null when no builder exists for the type or no asset has that name.
    return assetMaps[type]?.let { @Suppress("UNCHECKED_CAST")(it as AssetBuilder<T>)[name] }
  }

  /**
   * Get or create an [AssetBuilder] of the requested type.
   *
   * @param type     The [Class] of the [AssetBase] under which the assets of [AssetBuilder] is stored.
   * @param <T>      The type of the [AssetBase]
   * @return Return an existing or an new [AssetBuilder]
   */
  fun <T : AssetBase> getBuilder(type: Class<T>): AssetBuilder<T> {
    // Asking for a type that is missing registers an empty builder, so later calls to addAssets
    // and getAsset see that same instance.
    @Suppress("UNCHECKED_CAST")
    return assetMaps[type] as AssetBuilder<T>? ?: AssetBuilder(type).also {
      assetMaps[type] = it
    }
  }

  /**
   * Get or create an [AssetBuilder] of the requested type.
   *
   * See [getBuilder] for detailed info.
   *
   * @param type The [KClass] of the [AssetBase] under which the assets of [AssetBuilder] is
   * stored.
   * @param <T>  The type of the [AssetBase]
   * @return Return an existing or an new [AssetBuilder]
   */
  fun <T : AssetBase> getBuilder(type: KClass<T>): AssetBuilder<T> {
    return getBuilder(type.java)
  }
  /** The assets registered under the type, in the order they were added. */
  fun <T : AssetBase> getAssetsOfType(type: Class<T>): Iterable<T> = getBuilder(type)

  /**
   * Asset registrations never count as user edits.
   */
  override fun hasNonDefaults(): Boolean = false
  override fun describeContents(): Int = 0
  override fun clone(): Any = super.clone()

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<AssetConfig> = object : Parcelable.Creator<AssetConfig> {
      override fun createFromParcel(parcel: Parcel): AssetConfig {
        return AssetConfig(parcel)
      }

      override fun newArray(size: Int): Array<AssetConfig?> {
        return arrayOfNulls(size)
      }
    }

  }
}
