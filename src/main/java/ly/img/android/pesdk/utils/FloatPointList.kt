package ly.img.android.pesdk.utils

/**
 * A growable list of floats read as x, y points: [values] holds the values, [size] counts those in use.
 */
class FloatPointList {
    @JvmField
    var values = FloatArray(16)
    @JvmField
    var size = 0

    /** Makes room for [capacity] values, keeping those in use. */
    fun ensureCapacity(capacity: Int) {
        // Grows to at least double, so repeated adds copy rarely: 16, 32, 64.
        if (capacity > values.size) values = values.copyOf(maxOf(capacity, values.size * 2))
    }

    /** Puts point [index] into [out] (x, y). */
    fun getPoint(index: Int, out: FloatArray) {
        // Point i sits at 2i and 2i + 1; only points below size / 2 hold data.
        out[0] = values[index * 2]
        out[1] = values[index * 2 + 1]
    }

    fun add(values: FloatArray) {
        ensureCapacity(size + values.size)
        // Copies after the values in use; anything past size is left as it was.
        values.copyInto(this.values, size)
        size += values.size
    }
}
