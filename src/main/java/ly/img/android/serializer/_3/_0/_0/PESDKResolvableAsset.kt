package ly.img.android.serializer._3._0._0

/**
 * A resolvable asset, described by its identifier, the id of its resolver and additional data.
 */
@Suppress("EMPTY_OR_BLANK_NAME")
class PESDKResolvableAsset {
    /**
     * The identifier of the resolvable asset.
     *
     * Example:
     * ```
     * "asset_123"
     * ```
     */
    lateinit var identifier: String
    /**
     * The id of the asset resolver.
     *
     * Example:
     * ```
     * "backend"
     * ```
     */
    lateinit var resolverId: String
    /**
     * The additional data for the resolvable asset.
     */
    var data: Array<PESDKResolvableAssetData>? = null

    /**
     * data key value to map
     */
    fun getDataAsMap(): Map<String, String?> {
        // Copies the property into a local once, so the null check and the loop see the same
        // array.
        val data = data
        // Later entries with a repeated key overwrite earlier ones; a null data array yields an
        // empty map.
        return mutableMapOf<String, String?>().also { map ->
            data?.forEach { resolvableData ->
                map[resolvableData.key] = resolvableData.value
            }
        }
    }

    /**
     * Both lateinit fields must be set before equals or hashCode runs, or reading them throws.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PESDKResolvableAsset::class.java) return false

        other as PESDKResolvableAsset

        if (identifier != other.identifier) return false
        if (resolverId != other.resolverId) return false
        // Array equality here is by reference, so two assets with identical but separate data
        // arrays are unequal.
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + resolverId.hashCode()
        // Array hashCode is identity based, in line with the reference comparison of data in
        // equals.
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKResolvableAsset(" +
               "identifier='$identifier', " +
               "resolverId='$resolverId', " +
               "data=$data" +
               ")"
    }
}
