/*
 * Keeps one integer setting, radius, with a default of 0, and supports cloning and rebuilding from
 * a Parcel.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class CropMaskSettings : ImglySettings {
  open val radius by setting(0, "CropMaskSettings.RADIUS")

  /**
   * The no-argument constructor passes a null Parcel to the Parcel constructor, which hands it to
   * ImglySettings.
   */
  constructor() : this(null)

  constructor(parcel: Parcel?) : super(parcel)

  override fun clone(): Any {
    return super.clone()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CropMaskSettings> = object : Parcelable.Creator<CropMaskSettings> {
      override fun createFromParcel(source: Parcel): CropMaskSettings {
        return CropMaskSettings(source)
      }

      override fun newArray(size: Int): Array<CropMaskSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
