package ly.img.android.serializer._3._0._0

import android.graphics.Paint
import java.util.Locale
import ly.img.android.serializer._3.type.Required
import ly.img.android.serializer._3.type.WriteAsString

/**
 * The font identifier, text and position have no default. Comparing, hashing or printing before
 * all three are set throws. Both colors default to transparent, both flips to false.
 */
class PESDKFileTextSpriteOptions {
  lateinit var fontIdentifier: String
  lateinit var text: String
  /**
   * Text is centred unless the file says otherwise.
   */
  var alignment: Alignment = Alignment.CENTER
  var color: PESDKFileSuperColor = PESDKFileSuperColor()
  var backgroundColor: PESDKFileSuperColor = PESDKFileSuperColor()
  /**
   * Like fontIdentifier and text, position must be set before the options are compared, hashed or
   * printed.
   */
  lateinit var position: PESDKFileVector
  var fontSize: Double = 0.0
  var maxWidth: Double = 0.0
  var rotation: Double = 0.0
  @Required
  var flipVertically: Boolean = false
  @Required
  var flipHorizontally: Boolean = false
  /**
   * The times stay null when unset, are kept apart from 0.0 in equals, and hash as 0.
   */
  var startTime: Double? = null
  var endTime: Double? = null

  /**
   * Written through toString(), so the file holds "left", "center" or "right" rather than the
   * constant's name.
   */
  @WriteAsString
  enum class Alignment(val value: Paint.Align) {
    LEFT(Paint.Align.LEFT),
    CENTER(Paint.Align.CENTER),
    RIGHT(Paint.Align.RIGHT);

    /** Written in lower case; reading upper-cases it again. */
    override fun toString(): String = name.lowercase(Locale.ROOT)
  }

  /**
   * A self-comparison returns true without touching the lateinit fields. Any other comparison
   * throws if fontIdentifier, text or position is unset.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileTextSpriteOptions
    if (this.fontIdentifier != other.fontIdentifier) return false
    if (this.text != other.text) return false
    if (this.alignment != other.alignment) return false
    if (this.color != other.color) return false
    if (this.backgroundColor != other.backgroundColor) return false
    if (this.position != other.position) return false
    if (this.fontSize != other.fontSize) return false
    if (this.maxWidth != other.maxWidth) return false
    if (this.rotation != other.rotation) return false
    if (this.flipVertically != other.flipVertically) return false
    if (this.flipHorizontally != other.flipHorizontally) return false
    if (this.startTime != other.startTime) return false
    if (this.endTime != other.endTime) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.fontIdentifier.hashCode()
    result = 31 * result + this.text.hashCode()
    // An enum's hashCode is its identity hash, so this value can differ between runs. The hash
    // only holds within one process.
    result = 31 * result + this.alignment.hashCode()
    result = 31 * result + this.color.hashCode()
    result = 31 * result + this.backgroundColor.hashCode()
    result = 31 * result + this.position.hashCode()
    result = 31 * result + this.fontSize.hashCode()
    result = 31 * result + this.maxWidth.hashCode()
    result = 31 * result + this.rotation.hashCode()
    result = 31 * result + this.flipVertically.hashCode()
    result = 31 * result + this.flipHorizontally.hashCode()
    result = 31 * result + (this.startTime?.hashCode() ?: 0)
    result = 31 * result + (this.endTime?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileTextSpriteOptions(fontIdentifier=\'${this.fontIdentifier}\', text=\'${this.text}\', alignment=${this.alignment}, color=${this.color}, backgroundColor=${this.backgroundColor}, position=${this.position}, fontSize=${this.fontSize}, maxWidth=${this.maxWidth}, rotation=${this.rotation}, flipVertically=${this.flipVertically}, flipHorizontally=${this.flipHorizontally}, startTime=${this.startTime}, endTime=${this.endTime})"
  }
}
