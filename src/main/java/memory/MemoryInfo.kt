package memory

/**
 * What the Java heap can still take.
 */
object MemoryInfo {
    /** The bytes the heap can still grow by and hold. */
    @JvmStatic
    fun getAvailableMemory(): Long {
        val runtime = Runtime.getRuntime()
        // Used heap is total minus free. Subtracting that from max also counts heap not yet grown
        // into.
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory())
    }
}
