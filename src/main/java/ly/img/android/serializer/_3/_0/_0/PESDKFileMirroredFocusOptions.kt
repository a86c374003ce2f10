package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A mirrored focus: a sharp band of the given size through the start and end points, fading out
 * over gradientSize. Both points have no default and must be set before equals, hashCode or
 * toString.
 */
class PESDKFileMirroredFocusOptions {
  lateinit var start: PESDKFileVector
  lateinit var end: PESDKFileVector
  /**
   * A new instance starts each of size, gradientSize and blurRadius at 0.01.
   */
  @Required
  var size: Double = 0.01
  @Required
  var gradientSize: Double = 0.01
  @Required
  var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileMirroredFocusOptions
    if (this.start != other.start) return false
    if (this.end != other.end) return false
    // All three sizes are compared exactly, after both points.
    if (this.size != other.size) return false
    if (this.gradientSize != other.gradientSize) return false
    if (this.blurRadius != other.blurRadius) return false
    return true
  }

  override fun hashCode(): Int {
    // This throws UninitializedPropertyAccessException while start or end is unset. Fields are
    // folded with factor 31 in the same order as equals compares them.
    var result = this.start.hashCode()
    result = 31 * result + this.end.hashCode()
    result = 31 * result + this.size.hashCode()
    result = 31 * result + this.gradientSize.hashCode()
    result = 31 * result + this.blurRadius.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileMirroredFocusOptions(start=${this.start}, end=${this.end}, size=${this.size}, gradientSize=${this.gradientSize}, blurRadius=${this.blurRadius})"
  }
}
