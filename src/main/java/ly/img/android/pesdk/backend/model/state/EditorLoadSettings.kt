/*
 * A settings class that takes no part in history and resolves its LoadSettings and LoadState
 * models lazily, on first access rather than at construction.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import com.simplemobiletools.gallery.prp.R

import ly.img.android.pesdk.backend.decoder.ImageSource
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class EditorLoadSettings : ImglySettings {
  /**
   * The getStateModel call is deferred by lazy, so it runs once on the first read and its result
   * is reused afterwards.
   */
  private val loadSettings by lazy { getStateModel(LoadSettings::class.java) }
  private val loadState by lazy { getStateModel(LoadState::class.java) }

  override fun isHistoryEnabled(): Boolean = false

  constructor() : super()

  constructor(parcel: Parcel) : super(parcel)

  override fun clone(): Any {
    return super.clone()
  }

  /**
   * Returns 0, so no special Parcel contents such as file descriptors are declared.
   */
  override fun describeContents(): Int {
    return 0
  }

  companion object {
    private val DEBUG_SOURCES = ImageSource.create(R.drawable.imgly_filter_preview_photo)

    @JvmField
    val CREATOR: Parcelable.Creator<EditorLoadSettings> = object : Parcelable.Creator<EditorLoadSettings> {
      override fun createFromParcel(source: Parcel): EditorLoadSettings {
        return EditorLoadSettings(source)
      }

      override fun newArray(size: Int): Array<EditorLoadSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
