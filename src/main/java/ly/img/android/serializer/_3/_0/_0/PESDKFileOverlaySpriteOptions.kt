package ly.img.android.serializer._3._0._0

/**
 * The identifier has no default and must be set before equals, hashCode or toString. The blend
 * mode is the identifier of a blend mode asset.
 */
class PESDKFileOverlaySpriteOptions {
  lateinit var identifier: String
  var intensity: Float = 1f
  var blendMode: String = "normal"

  /**
   * Equal only when identifier, intensity and blend mode all match. An instance of a subclass
   * never equals one of this class.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileOverlaySpriteOptions
    if (this.identifier != other.identifier) return false
    if (this.intensity != other.intensity) return false
    if (this.blendMode != other.blendMode) return false
    return true
  }

  override fun hashCode(): Int {
    // An unset identifier throws UninitializedPropertyAccessException here, and also in equals
    // unless both sides are the same instance.
    var result = this.identifier.hashCode()
    result = 31 * result + this.intensity.hashCode()
    result = 31 * result + this.blendMode.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileOverlaySpriteOptions(identifier=\'${this.identifier}\', intensity=${this.intensity}, blendMode=\'${this.blendMode}\')"
  }
}
