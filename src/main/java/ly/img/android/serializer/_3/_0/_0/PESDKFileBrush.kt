package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The brush of a stroke: size relative to the image, hardness and color.
 */
class PESDKFileBrush {
  @Required
  var size: Double = 0.0
  @Required
  var hardness: Double = 0.0
  @Required
  var color: PESDKFileSuperColor = PESDKFileSuperColor()

  /**
   * Equal only when size, hardness and color all match exactly.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileBrush
    if (this.size != other.size) return false
    if (this.hardness != other.hardness) return false
    if (this.color != other.color) return false
    return true
  }

  override fun hashCode(): Int {
    // Each field is folded in with factor 31, in the same order as equals compares them.
    var result = this.size.hashCode()
    result = 31 * result + this.hardness.hashCode()
    result = 31 * result + this.color.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileBrush(size=${this.size}, hardness=${this.hardness}, color=${this.color})"
  }
}
