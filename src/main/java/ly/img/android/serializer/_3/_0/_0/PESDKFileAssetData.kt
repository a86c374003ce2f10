/*
 * Holds one asset's data string and its type, which defaults to "image/png" and carries the
 * Required annotation on its property; data may be null. Equality and hashing use both fields,
 * with a null data hashing as 0.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileAssetData(
    @property:Required var type: String = "image/png",
    var data: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAssetData
        if (type != other.type) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKFileAssetData(type='$type', data=$data)"
    }
}
