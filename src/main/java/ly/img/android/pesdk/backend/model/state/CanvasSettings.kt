/*
 * Keeps two boolean canvas flags as Setting delegates with the PRIMITIVE revert strategy, and
 * exposes a Parcelable CREATOR that rebuilds an instance by handing the Parcel to the constructor.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

/**
 * In this Settings stored settings for moving sprites on a canvas.
 */
class CanvasSettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel){

  /**
   * Starts false, unlike autoSelectSprites below, which starts true.
   */
  var moveSpritesWithoutSelection by Setting(
      default = false,
      revertStrategy = RevertStrategy.PRIMITIVE
  )

  var autoSelectSprites by Setting(
      default = true,
      revertStrategy = RevertStrategy.PRIMITIVE
  )

  override fun clone(): Any = super.clone()

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<CanvasSettings> = object : Parcelable.Creator<CanvasSettings> {
      override fun createFromParcel(parcel: Parcel): CanvasSettings {
        // Reuses the JvmOverloads constructor, passing the received parcel straight to
        // ImglySettings.
        return CanvasSettings(parcel)
      }

      override fun newArray(size: Int): Array<CanvasSettings?> {
        // Every slot starts null until the caller fills it.
        return arrayOfNulls(size)
      }
    }
  }
}
