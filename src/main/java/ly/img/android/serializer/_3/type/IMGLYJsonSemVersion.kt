package ly.img.android.serializer._3.type

import assets.SemVersion

/**
 * A semantic version that is written as a string.
 */
@WriteAsString
class IMGLYJsonSemVersion(major: Int = 0, minor: Int = 0, patch: Int = 0) :
    SemVersion(major, minor, patch) {

    companion object {
        @JvmStatic
        fun parse(version: String): IMGLYJsonSemVersion {
            // Starts at 0.0.0 and then sets it from the string through SemVersion.set.
            val semVersion = IMGLYJsonSemVersion()
            semVersion.set(version)
            return semVersion
        }
    }
}
