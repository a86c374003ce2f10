package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * Has no options, so equality and the hash rest on the type alone.
 */
class PESDKFileBackgroundRemovalOperation : PESDKFileOperation() {
    /**
     * This must equal OperationType.BACKGROUND_REMOVAL's value, which is written without a
     * separator.
     */
    @Required
    override var type: String = "backgroundremoval"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PESDKFileBackgroundRemovalOperation
        if (this.type != other.type) return false
        return true
    }

    override fun hashCode(): Int = this.type.hashCode()

    override fun toString(): String = "PESDKFileBackgroundRemovalOperation(type=\'${this.type}\')"
}
