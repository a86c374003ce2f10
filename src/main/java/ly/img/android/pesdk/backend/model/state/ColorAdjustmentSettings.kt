/*
 * Holds twelve float color adjustment values as delegated settings and can restore them all
 * together. Each property is declared through setting with its default, a key of its own and the
 * shared PREVIEW_DIRTY key. resetToDefaults writes the same defaults back one by one, and
 * resetIfAdjusted calls it only when hasAdjustments is true. Instances can be cloned and rebuilt
 * from a Parcel through CREATOR.
 */
package ly.img.android.pesdk.backend.model.state

import android.os.Parcel
import android.os.Parcelable

import license.Feature

import ly.img.android.pesdk.backend.model.state.manager.ImglySettings

open class ColorAdjustmentSettings : ImglySettings {
  /**
   * Gamma is the only setting whose default is 1.0 instead of 0.0, and resetToDefaults must write
   * back that same value.
   */
  var gamma by setting(1.0f, "ColorAdjustmentSettings.GAMMA", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var blacks by setting(0.0f, "ColorAdjustmentSettings.BLACKS", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var whites by setting(0.0f, "ColorAdjustmentSettings.WHITES", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var shadow by setting(0.0f, "ColorAdjustmentSettings.SHADOW", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var clarity by setting(0.0f, "ColorAdjustmentSettings.CLARITY", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var exposure by setting(0.0f, "ColorAdjustmentSettings.EXPOSURE", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var contrast by setting(0.0f, "ColorAdjustmentSettings.CONTRAST", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var highlight by setting(0.0f, "ColorAdjustmentSettings.HIGHLIGHT", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var sharpness by setting(0.0f, "ColorAdjustmentSettings.SHARPNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var saturation by setting(0.0f, "ColorAdjustmentSettings.SATURATION", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var brightness by setting(0.0f, "ColorAdjustmentSettings.BRIGHTNESS", "ColorAdjustmentSettings.PREVIEW_DIRTY")
  var temperature by setting(0.0f, "ColorAdjustmentSettings.TEMPERATURE", "ColorAdjustmentSettings.PREVIEW_DIRTY")

  constructor() : super()

  constructor(parcel: Parcel) : super(parcel)

  override fun resetIfAdjusted() {
    // Whether a reset happens depends only on the feature check in hasAdjustments, not on whether
    // any value differs from its default.
    if (hasAdjustments()) {
      resetToDefaults()
    }
  }

  /**
   * Each assignment here mirrors the default given to setting above, so a new property needs an
   * entry in both places to reset correctly.
   */
  override fun resetToDefaults() {
    gamma = 1.0f
    blacks = 0.0f
    whites = 0.0f
    shadow = 0.0f
    clarity = 0.0f
    exposure = 0.0f
    contrast = 0.0f
    highlight = 0.0f
    sharpness = 0.0f
    saturation = 0.0f
    brightness = 0.0f
    temperature = 0.0f
  }

  override fun hasAdjustments(): Boolean {
    return hasFeature(Feature.ADJUSTMENTS)
  }

  override fun clone(): Any {
    return super.clone()
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ColorAdjustmentSettings> = object : Parcelable.Creator<ColorAdjustmentSettings> {
      override fun createFromParcel(source: Parcel): ColorAdjustmentSettings {
        return ColorAdjustmentSettings(source)
      }

      override fun newArray(size: Int): Array<ColorAdjustmentSettings?> {
        return arrayOfNulls(size)
      }
    }
  }
}
