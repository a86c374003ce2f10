package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * One stroke: its points, relative to the image, and the brush that draws them.
 */
class PESDKFileBrushPath {
  @Required
  var points: Array<PESDKFileVector> = emptyArray()
  @Required
  var brush: PESDKFileBrush = PESDKFileBrush()

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileBrushPath
    // Points are compared in order, so the same points in another order make a different path.
    if (!this.points.contentEquals(other.points)) return false
    if (this.brush != other.brush) return false
    return true
  }

  override fun hashCode(): Int {
    // The content hash agrees with the content comparison of the points.
    var result = this.points.contentHashCode()
    result = 31 * result + this.brush.hashCode()
    return result
  }

  override fun toString(): String {
    return "PESDKFileBrushPath(points=${this.points.contentToString()}, brush=${this.brush})"
  }
}
