package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A blur over the whole image.
 */
class PESDKFileGaussianFocusOptions {
  /**
   * A new instance starts with 0.01.
   */
  @Required
  var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileGaussianFocusOptions
    if (this.blurRadius != other.blurRadius) return false
    return true
  }

  override fun hashCode(): Int = this.blurRadius.hashCode()

  override fun toString(): String = "PESDKFileGaussianFocusOptions(blurRadius=${this.blurRadius})"
}
