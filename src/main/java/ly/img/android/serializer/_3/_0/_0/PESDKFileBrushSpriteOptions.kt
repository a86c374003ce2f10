package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * The painted paths, in drawing order.
 */
class PESDKFileBrushSpriteOptions {
  @Required
  var paths: Array<PESDKFileBrushPath> = emptyArray()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileBrushSpriteOptions
    // The order of the paths counts, because it is the drawing order.
    if (!this.paths.contentEquals(other.paths)) return false
    return true
  }

  /**
   * The content hash agrees with the content comparison in equals.
   */
  override fun hashCode(): Int = this.paths.contentHashCode()

  override fun toString(): String = "PESDKFileBrushSpriteOptions(paths=${this.paths.contentToString()})"
}
