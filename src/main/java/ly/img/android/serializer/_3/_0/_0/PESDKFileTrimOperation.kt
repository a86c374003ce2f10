/*
 * A serializable trim operation whose type defaults to "trim" and whose options hold an optional
 * start and end time. Equality, hashing and the text form all derive from the same two fields.
 */
package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A trim operation.
 *
 * Example:
 * ```
 * val settings = PESDKFileTrimOperation().apply {
 *     options.startTime = 1.5
 *     options.endTime = 3.5
 * }
 * ```
 * @see [PESDKFileTrimOperation.type]
 */
@Suppress("EMPTY_OR_BLANK_NAME")
class PESDKFileTrimOperation : PESDKFileOperation() {
    /**
     * type: trim
     *
     */
    @Required
    override var type: String = "trim"
    /**
     * The trim options.
     *
     * Example:
     * ```
     *     options.startTime = 1.5
     *     options.endTime = 3.5
     * ```
     */
    @Required
    var options: PESDKFileTrimOptions = PESDKFileTrimOptions()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals a plain trim
        // operation, even with the same fields.
        if (other?.javaClass != PESDKFileTrimOperation::class.java) return false

        other as PESDKFileTrimOperation

        if (type != other.type) return false
        if (options != other.options) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, with the usual multiplier of 31, so equal
     * operations always hash alike.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + options.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileTrimOperation(" +
               "type='$type', " +
               "options=$options" +
               ")"
    }
}
