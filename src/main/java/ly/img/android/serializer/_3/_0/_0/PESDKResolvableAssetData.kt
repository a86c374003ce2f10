package ly.img.android.serializer._3._0._0

/**
 * The additional data for the resolvable asset.
 */
@Suppress("EMPTY_OR_BLANK_NAME")
class PESDKResolvableAssetData {
    /**
     * The key to identify the additional data.
     *
     * Example:
     * ```
     * "data"
     * ```
     */
    lateinit var key: String
    /**
     * Additional data for the resolvable asset.
     *
     * Example:
     * ```
     * "image.jpg"
     * ```
     */
    var value: String? = null

    /**
     * key is lateinit and must be assigned before comparing or hashing.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PESDKResolvableAssetData::class.java) return false

        other as PESDKResolvableAssetData

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null value hashes as 0, so entries that differ only in a null value still hash
        // consistently with equals.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKResolvableAssetData(" +
               "key='$key', " +
               "value=$value" +
               ")"
    }
}
