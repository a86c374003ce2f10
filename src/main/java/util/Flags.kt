package util

/** Bit flags. */
object Flags {
    /** Whether [flags] has every bit of [flag]. */
    @JvmStatic
    fun hasFlag(flag: Int, flags: Int): Boolean = flags and flag == flag
}
