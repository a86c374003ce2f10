/*
 * Color value with a required rgba color, which defaults to a new IMGLYJsonColor, and an optional
 * srgba color. The secondary constructor wraps a packed Int color in IMGLYJsonColor. Equality and
 * hash cover both colors.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.IMGLYJsonColor
import ly.img.android.serializer._3.type.Required

class PESDKFileSuperColor(
  @Required
  var rgba: IMGLYJsonColor = IMGLYJsonColor()
) {

  constructor(color: Int) : this(IMGLYJsonColor(color))

  /**
   * srgba is not a constructor parameter, so both constructors leave it null until it is set.
   */
  var srgba: IMGLYJsonColor? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileSuperColor
    if (this.rgba != other.rgba) return false
    if (this.srgba != other.srgba) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.rgba.hashCode()
    result = 31 * result + (this.srgba?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileSuperColor(rgba=${this.rgba}, srgba=${this.srgba})"
  }
}
