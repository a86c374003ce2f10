/*
 * Computes a value on the first getValue call and caches it in a volatile field. A private
 * sentinel object tells "not yet computed" apart from a null result.
 */
package ly.img.android.pesdk.utils

class SafeLazy<T> (private val initializer: () -> T) {
    @Volatile
    private var value: Any? = uninitialized

    fun getValue() : T {
        val value = this.value
        // Any stored result, including null, differs from the sentinel and is returned without
        // rerunning the initializer.
        if (value !== uninitialized) {
            return value as T
        }

        val value2 = this.value
        if (value2 !== uninitialized) {
            return value2 as T
        }

        this.value = uninitialized
        val newValue = initializer()

        this.value = newValue


        return newValue
    }

    override fun toString(): String {
        // Reads the field directly, so printing an uncomputed instance never runs the initializer.
        return if (value !== uninitialized)
            getValue().toString()
        else
            "PreInit value not initialized yet."
    }

    companion object {
        // Sentinel marking that no value has been computed yet
        private val uninitialized: Any = Any()
    }
}
