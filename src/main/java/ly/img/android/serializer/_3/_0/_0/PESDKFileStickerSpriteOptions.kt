/*
 * Settings for one sticker sprite: which sticker it is, its size and position, flips, optional
 * tint, rotation, alpha, adjustments, background removal, a time range and string metadata. Only
 * the two flip flags carry @Required, and both default to false. equals, hashCode and toString
 * cover the fields from identifier through adjustments. backgroundRemoval, startTime, endTime and
 * metadata take no part, so two objects that differ only in those fields compare equal and hash
 * alike.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileStickerSpriteOptions {
  /**
   * identifier, dimensions and position have no default. equals, hashCode and toString throw until
   * all three are set.
   */
  lateinit var identifier: String
  lateinit var dimensions: PESDKFileDimensions
  lateinit var position: PESDKFileVector
  @Required
  var flipVertically: Boolean = false
  @Required
  var flipHorizontally: Boolean = false
  var tintColor: PESDKFileSuperColor? = null
  var tintMode: String? = null
  var rotation: Double = 0.0
  /**
   * A null alpha is different from any set value in equals, and it hashes as 0.
   */
  var alpha: Float? = null
  var adjustments: PESDKFileAdjustments? = null
  var backgroundRemoval: Boolean = false
  var startTime: Double? = null
  var endTime: Double? = null
  var metadata: Map<String, String>? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileStickerSpriteOptions
    if (this.identifier != other.identifier) return false
    if (this.dimensions != other.dimensions) return false
    if (this.position != other.position) return false
    if (this.flipVertically != other.flipVertically) return false
    if (this.flipHorizontally != other.flipHorizontally) return false
    if (this.tintColor != other.tintColor) return false
    if (this.tintMode != other.tintMode) return false
    if (this.rotation != other.rotation) return false
    if (this.alpha != other.alpha) return false
    if (this.adjustments != other.adjustments) return false
    return true
  }

  /**
   * Folds each field in as 31 * result + field hash, in the same order that equals checks them.
   * Nullable fields contribute 0 when null.
   */
  override fun hashCode(): Int {
    var result = this.identifier.hashCode()
    result = 31 * result + this.dimensions.hashCode()
    result = 31 * result + this.position.hashCode()
    result = 31 * result + this.flipVertically.hashCode()
    result = 31 * result + this.flipHorizontally.hashCode()
    result = 31 * result + (this.tintColor?.hashCode() ?: 0)
    result = 31 * result + (this.tintMode?.hashCode() ?: 0)
    result = 31 * result + this.rotation.hashCode()
    result = 31 * result + (this.alpha?.hashCode() ?: 0)
    result = 31 * result + (this.adjustments?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileStickerSpriteOptions(identifier=\'${this.identifier}\', dimensions=${this.dimensions}, position=${this.position}, flipVertically=${this.flipVertically}, flipHorizontally=${this.flipHorizontally}, tintColor=${this.tintColor}, tintMode=${this.tintMode}, rotation=${this.rotation}, alpha=${this.alpha}, adjustments=${this.adjustments})"
  }
}
