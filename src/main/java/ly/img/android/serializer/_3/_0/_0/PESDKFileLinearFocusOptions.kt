package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A linear focus between the start and end points. Both points have no default and must be set
 * before equals, hashCode or toString.
 */
class PESDKFileLinearFocusOptions {
  lateinit var start: PESDKFileVector
  lateinit var end: PESDKFileVector
  /**
   * A new instance starts with 0.01. Start and end get no starting value.
   */
  @Required
  var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileLinearFocusOptions
    if (this.start != other.start) return false
    if (this.end != other.end) return false
    if (this.blurRadius != other.blurRadius) return false
    return true
  }

  override fun hashCode(): Int {
    // This throws UninitializedPropertyAccessException while start or end is unset.
    var result = this.start.hashCode()
    result = 31 * result + this.end.hashCode()
    result = 31 * result + this.blurRadius.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileLinearFocusOptions(start=${this.start}, end=${this.end}, blurRadius=${this.blurRadius})"
  }
}
