package ly.img.android.serializer._3._0._0

/**
 * The identifier has no default and must be set before equals, hashCode or toString. A null size
 * or alpha keeps the frame's current value.
 */
class PESDKFileFrameSpriteOptions {
  lateinit var identifier: String
  /**
   * Size and alpha are nullable, so "not given" stays apart from 0.
   */
  var size: Float? = null
  var alpha: Float? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileFrameSpriteOptions
    if (this.identifier != other.identifier) return false
    if (this.size != other.size) return false
    if (this.alpha != other.alpha) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.identifier.hashCode()
    // A null size or alpha adds 0 to the hash, matching equals, where two nulls are equal.
    result = 31 * result + (this.size?.hashCode() ?: 0)
    result = 31 * result + (this.alpha?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileFrameSpriteOptions(identifier=\'${this.identifier}\', size=${this.size}, alpha=${this.alpha})"
  }
}
