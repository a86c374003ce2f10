/*
 * Operation entry that carries sprites. Its type defaults to "sprite", and options wraps the
 * sprite array. Equality and hash compare type and options. Two operations are therefore equal
 * when their sprite lists hold equal sprites in the same order.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileSpriteOperation : PESDKFileOperation() {
  @Required
  override var type: String = "sprite"
  @Required
  var options: PESDKFileSpriteOptions = PESDKFileSpriteOptions()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileSpriteOperation
    if (this.type != other.type) return false
    if (this.options != other.options) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.type.hashCode()
    result = 31 * result + this.options.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileSpriteOperation(type=\'${this.type}\', options=${this.options})"
  }
}
