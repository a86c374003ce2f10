package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

class PESDKFileTransformOperation : PESDKFileOperation() {
    /**
     * Always written, even when it still holds its default "transform".
     */
    @Required
    override var type: String = "transform"
    /**
     * Always written and never null. The fresh options still need start and end set before the
     * operation is compared, hashed or printed.
     */
    @Required
    var options: PESDKFileTransformOptions = PESDKFileTransformOptions()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PESDKFileTransformOperation
        if (this.type != other.type) return false
        if (this.options != other.options) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.type.hashCode()
        result = 31 * result + this.options.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileTransformOperation(type=\'${this.type}\', options=${this.options})"
    }
}
