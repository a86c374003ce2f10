/*
 * Options for an audio clip: an identifier that must be assigned before use and a start time that
 * starts at 0. identifier is lateinit, so equals or hashCode throws if it was never set on either
 * instance.
 */
package ly.img.android.serializer._3._0._0

class PESDKFileAudioClipOptions {
    lateinit var identifier: String
    var startTime: Long = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAudioClipOptions
        if (startTime != other.startTime) return false
        if (identifier != other.identifier) return false
        return true
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + identifier.hashCode()
        return result
    }
}
