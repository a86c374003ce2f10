package ly.img.android.serializer._3._0._0

/**
 * The options of a [PESDKFileTrimOperation].
 *
 * Holds the [startTime] and [endTime] of the trim.
 *
 * For example:
 * ```
 * val trimOptions = PESDKFileTrimOptions().apply {
 *     startTime = 1.0
 *     endTime = 2.0
 * }
 * ```
 * @see [PESDKFileTrimOptions.startTime]
 */
@Suppress("EMPTY_OR_BLANK_NAME")
class PESDKFileTrimOptions : PESDKFileOperation.Options {
    /**
     * The start time of the trim.
     *
     * Example:
     * ```
     * 1.0
     * ```
     */
    var startTime: Double? = null
    /**
     * The end time of the trim.
     *
     * Example:
     * ```
     * 1.0
     * ```
     */
    var endTime: Double? = null

    /**
     * Exact class match is required; two options with both times null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PESDKFileTrimOptions::class.java) return false

        other as PESDKFileTrimOptions

        // Comparison is on the boxed Double values, so an unset time only equals another unset
        // time.
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false

        return true
    }

    override fun hashCode(): Int {
        // A null time hashes as 0, matching the rule in equals that two nulls are equal.
        var result = startTime?.hashCode() ?: 0
        result = 31 * result + (endTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PESDKFileTrimOptions(" +
               "startTime=$startTime, " +
               "endTime=$endTime" +
               ")"
    }
}
