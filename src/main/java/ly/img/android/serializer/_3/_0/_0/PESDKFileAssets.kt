/*
 * Holds optional arrays of sticker assets and resolvable assets. equals and hashCode use only the
 * stickers array, element by element, with a null array hashing to 0, so instances that differ
 * only in resolvables compare equal.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileAssets {
    var stickers: Array<PESDKFileStickerAsset>? = null
    var resolvables: Array<PESDKResolvableAsset>? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAssets
        if (!stickers.contentEquals(other.stickers)) return false
        return true
    }

    override fun hashCode(): Int {
        return stickers?.contentHashCode() ?: 0
    }

    override fun toString(): String {
        // Prints the stickers under the label stickerAssets and leaves resolvables out.
        return "PESDKFileAssets(stickerAssets=${stickers?.contentToString()})"
    }


}
