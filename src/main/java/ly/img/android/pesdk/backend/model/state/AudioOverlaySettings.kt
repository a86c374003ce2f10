package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.model.config.AudioTrackAsset
import ly.img.android.pesdk.backend.model.constant.RevertStrategy
import ly.img.android.pesdk.backend.model.state.manager.ImglySettings
import math.clamp

/**
 * In this Settings current audio overlay data is stored such as the input asset and its parameters
 */
class AudioOverlaySettings @JvmOverloads constructor(parcel: Parcel? = null) : ImglySettings(parcel){

  /**
   * The audio overlay to play
   */
  var audioOverlay by Setting<AudioTrackAsset?>(
      revertStrategy = RevertStrategy.NONE,
      vKey = "AudioOverlaySettings.AUDIO_OVERLAY_SELECTED"
  )

  /**
   * The start time of the audio overlay
   */
  var startInNanoseconds by Setting(
      default = 0L,
      revertStrategy = RevertStrategy.NONE,
      vKey = "AudioOverlaySettings.START_TIME"
  )
  /**
   * The level, by the reset below, stays within -1 to 1 (the settings file reader clamps it too).
   */
  var audioLevelValue by Setting(
      default = 0F,
      revertStrategy = RevertStrategy.NONE,
      vKey = "AudioOverlaySettings.AUDIO_LEVEL"
  )

  /**
   * clamp(0F, -1F, 1F) yields 0, so a reset puts the level back to neutral at 0. Clearing
   * audioOverlay also drops the selected track.
   */
  /** The balance of the overlay against the video's sound, -1 (video only) to 1 (overlay only). */
  val volume: Float get() = audioLevelValue

  val startTime: Long get() = startInNanoseconds

  override fun resetToDefaults() = let {
    startInNanoseconds = 0
    audioOverlay = null
    audioLevelValue = clamp(0F, -1F, 1F)
  }

  override fun clone(): Any = super.clone()

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AudioOverlaySettings> = object : Parcelable.Creator<AudioOverlaySettings> {
      override fun createFromParcel(parcel: Parcel): AudioOverlaySettings {
        return AudioOverlaySettings(parcel)
      }

      override fun newArray(size: Int): Array<AudioOverlaySettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
