/*
 * Holds the settings of a radial focus effect in a file: start and end vectors, plus gradient and
 * blur radii that are marked required and default to 0.01. Equality, hash and text form all use
 * the same four fields.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileRadialFocusOptions {
  lateinit var start: PESDKFileVector
  lateinit var end: PESDKFileVector
  @Required
  var gradientRadius: Double = 0.01
  @Required
  var blurRadius: Double = 0.01

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileRadialFocusOptions
    if (this.start != other.start) return false
    if (this.end != other.end) return false
    if (this.gradientRadius != other.gradientRadius) return false
    if (this.blurRadius != other.blurRadius) return false
    return true
  }

  /**
   * Folds the fields in declaration order as 31 * result + field hash. Reading start or end before
   * they are set throws, here as well as in equals and toString.
   */
  override fun hashCode(): Int {
    var result = this.start.hashCode()
    result = 31 * result + this.end.hashCode()
    result = 31 * result + this.gradientRadius.hashCode()
    result = 31 * result + this.blurRadius.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileRadialFocusOptions(start=${this.start}, end=${this.end}, gradientRadius=${this.gradientRadius}, blurRadius=${this.blurRadius})"
  }
}
