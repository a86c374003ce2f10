/*
 * Operation entry for adjustments: a type that defaults to "adjustments" and an options object
 * that starts with every value unset, both marked Required. Equality and hashing cover type and
 * options, so two operations match only when every option value matches too.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileAdjustmentsOperation : PESDKFileOperation() {
    @Required
    override var type: String = "adjustments"

    @Required
    var options: PESDKFileAdjustmentsOptions = PESDKFileAdjustmentsOptions()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAdjustmentsOperation
        if (type != other.type) return false
        if (options != other.options) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAdjustmentsOperation(type='$type', options=$options)"
    }


}
