package ly.img.android.serializer._3._0._0

/**
 * The audio clips and the balance between the video's own sound (-1) and the clips (1).
 */
class PESDKFileAudioOptions : PESDKFileOperation.Options {
    var clips: Array<PESDKFileAudioClip> = emptyArray()
    var volumeBalance: Float = 0f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileAudioOptions
        // Clips are compared by content and order, not by array identity.
        if (!clips.contentEquals(other.clips)) return false
        if (volumeBalance != other.volumeBalance) return false
        return true
    }

    override fun hashCode(): Int {
        // The content hash agrees with the content comparison in equals.
        var result = clips.contentHashCode()
        result = 31 * result + volumeBalance.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileAudioOptions(clips=${clips.contentToString()}, volumeBalance=$volumeBalance)"
    }
}
