package ly.img.android.pesdk.utils

/**
 * A growable list of floats read as x, y points: [a] holds the values, [b] counts those in use.
 */
class n_2 {
    @JvmField
    var a = FloatArray(16)
    @JvmField
    var b = 0

    /** Makes room for [size] values, keeping those in use. */
    fun a(size: Int) {
        if (size > a.size) a = a.copyOf(maxOf(size, a.size * 2))
    }

    /** Puts point [index] into [out] (x, y). */
    fun b(index: Int, out: FloatArray) {
        out[0] = a[index * 2]
        out[1] = a[index * 2 + 1]
    }

    fun add(values: FloatArray) {
        a(b + values.size)
        values.copyInto(a, b)
        b += values.size
    }
}
