package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The identifier, text and position have no default. Comparing, hashing or printing before all
 * three are set throws. A null padding is left to the reader to work out from the image size.
 */
class PESDKFileTextDesignSpriteOptions {
  lateinit var identifier: String
  lateinit var text: String
  lateinit var position: PESDKFileVector
  var rotation: Double = 0.0
  var width: Double = 0.0
  /**
   * Both flips are always written, even when false.
   */
  @Required
  var flipVertically: Boolean = false
  @Required
  var flipHorizontally: Boolean = false
  var inverted: Boolean = false
  /**
   * A Long's hash folds its upper and lower 32 bits together.
   */
  var seed: Long = 0
  var color: PESDKFileSuperColor = PESDKFileSuperColor()
  /**
   * Null padding is not equal to 0.0, yet both hash as 0.
   */
  var padding: Double? = null
  /**
   * The times stay null unless set, and null hashes as 0, like padding.
   */
  var startTime: Double? = null
  var endTime: Double? = null

  /**
   * Comparing an instance with itself returns true even while unset. Any other comparison reaches
   * identifier first and throws if it is unset.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileTextDesignSpriteOptions
    if (this.identifier != other.identifier) return false
    if (this.text != other.text) return false
    if (this.position != other.position) return false
    if (this.rotation != other.rotation) return false
    if (this.width != other.width) return false
    if (this.flipVertically != other.flipVertically) return false
    if (this.flipHorizontally != other.flipHorizontally) return false
    if (this.inverted != other.inverted) return false
    if (this.seed != other.seed) return false
    if (this.color != other.color) return false
    if (this.padding != other.padding) return false
    if (this.startTime != other.startTime) return false
    if (this.endTime != other.endTime) return false
    return true
  }

  override fun hashCode(): Int {
    // The order of these steps fixes the hash. Reordering them changes every hash value, though
    // not equality.
    var result = this.identifier.hashCode()
    result = 31 * result + this.text.hashCode()
    result = 31 * result + this.position.hashCode()
    result = 31 * result + this.rotation.hashCode()
    result = 31 * result + this.width.hashCode()
    result = 31 * result + this.flipVertically.hashCode()
    result = 31 * result + this.flipHorizontally.hashCode()
    result = 31 * result + this.inverted.hashCode()
    result = 31 * result + this.seed.hashCode()
    result = 31 * result + this.color.hashCode()
    result = 31 * result + (this.padding?.hashCode() ?: 0)
    result = 31 * result + (this.startTime?.hashCode() ?: 0)
    result = 31 * result + (this.endTime?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileTextDesignSpriteOptions(identifier=\'${this.identifier}\', text=\'${this.text}\', position=${this.position}, rotation=${this.rotation}, width=${this.width}, flipVertically=${this.flipVertically}, flipHorizontally=${this.flipHorizontally}, inverted=${this.inverted}, seed=${this.seed}, color=${this.color}, padding=${this.padding}, startTime=${this.startTime}, endTime=${this.endTime})"
  }
}
