package assets

/**
 * A semantic version "major.minor.patch", ordered part by part.
 * Missing parts count as 0, so "3.5" equals "3.5.0".
 */
open class SemVersion(var major: Int = 0, var minor: Int = 0, var patch: Int = 0) : Comparable<SemVersion> {

    fun set(version: String) {
        // A part that is not a plain integer throws NumberFormatException; parts past the third
        // are ignored.
        val parts = version.trim().split('.').map { it.toInt() }
        major = parts.getOrElse(0) { 0 }
        minor = parts.getOrElse(1) { 0 }
        patch = parts.getOrElse(2) { 0 }
    }

    override fun compareTo(other: SemVersion): Int =
        compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch })

    override fun equals(other: Any?): Boolean = other is SemVersion && compareTo(other) == 0

    /**
     * This agrees with equals, since both use only the three parts.
     */
    override fun hashCode(): Int = (major * 31 + minor) * 31 + patch

    override fun toString(): String = "$major.$minor.$patch"
}
