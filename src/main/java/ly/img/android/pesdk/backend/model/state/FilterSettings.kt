package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import app.asset.filter.FilterAsset
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/** The chosen filter and how strongly it applies (0 to 1). */
open class FilterSettings : ImglySettings {
  /**
   * The type makes the filter travel in a parcel as its asset id, which is looked up in the
   * AssetConfig on a later read.
   */
  var filter by Setting<FilterAsset>(FilterAsset.identity, FilterAsset::class.java, onEventKeys = arrayOf("FilterSettings.FILTER"))
  var intensity by setting(1.0f, "FilterSettings.INTENSITY")

  constructor() : super()

  /**
   * Used by CREATOR; the parcel's values reach the settings when they are first bound.
   */
  constructor(parcel: Parcel) : super(parcel)

  override fun clone(): Any {
    return super.clone()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FilterSettings> = object : Parcelable.Creator<FilterSettings> {
      override fun createFromParcel(source: Parcel): FilterSettings {
        return FilterSettings(source)
      }

      override fun newArray(size: Int): Array<FilterSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
