package ly.img.android.serializer._3._0._0

import java.util.Locale
import ly.img.android.serializer._3.type.WriteAsString

/**
 * The file's origin. The reader reads only the platform, to remap some iOS versions.
 */
class PESDKFileMeta {
    /**
     * Stays null when the file names no platform.
     */
    var platform: Platform? = null

    /**
     * Written as a string, through toString below.
     */
    @WriteAsString
    enum class Platform {
        IOS,
        ANDROID;

        /** Written in lower case; reading upper-cases it again. */
        override fun toString(): String = name.lowercase(Locale.ROOT)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as PESDKFileMeta
        if (platform != other.platform) return false
        return true
    }

    override fun hashCode(): Int = platform?.hashCode() ?: 0

    override fun toString(): String = "PESDKFileMeta(platform=$platform)"
}
