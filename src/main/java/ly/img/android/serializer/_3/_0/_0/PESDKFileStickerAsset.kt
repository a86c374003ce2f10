/*
 * Describes one sticker asset by its identifier, with an optional name and optional svg and raster
 * data. Equality, hash and toString cover all four fields and handle null in the optional ones.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileStickerAsset {
  lateinit var identifier: String
  var name: String? = null
  var svg: PESDKFileAssetData? = null
  var raster: PESDKFileAssetData? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    other as PESDKFileStickerAsset
    if (this.identifier != other.identifier) return false
    if (this.name != other.name) return false
    if (this.svg != other.svg) return false
    if (this.raster != other.raster) return false
    return true
  }

  /**
   * Each null optional field adds 0 before the next multiplication by 31. If identifier has not
   * been set, this throws.
   */
  override fun hashCode(): Int {
    var result = this.identifier.hashCode()
    result = 31 * result + (this.name?.hashCode() ?: 0)
    result = 31 * result + (this.svg?.hashCode() ?: 0)
    result = 31 * result + (this.raster?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "PESDKFileStickerAsset(identifier=\'${this.identifier}\', name=${this.name}, svg=${this.svg}, raster=${this.raster})"
  }
}
