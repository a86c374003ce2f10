package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The size of a sprite, relative to the image; max is its larger side.
 */
class PESDKFileDimensions {
  @Required
  var max: Double = 0.0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileDimensions
    if (this.max != other.max) return false
    return true
  }

  /**
   * Two dimensions are equal only when max matches exactly.
   */
  override fun hashCode(): Int = this.max.hashCode()

  override fun toString(): String = "PESDKFileDimensions(max=${this.max})"
}
