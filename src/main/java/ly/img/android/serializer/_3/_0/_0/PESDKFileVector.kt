package ly.img.android.serializer._3._0._0

import ly.img.android.serializer._3.type.Required

/**
 * A XY vector.
 */
class PESDKFileVector(
    x: Double = 0.0,
    y: Double = 0.0
) {
    /** x: */
    @Required
    var x: Double = x
    /** y: */
    @Required
    var y: Double = y

    /**
     * Create a new vector.
     *
     * @param x the x value
     * @param y the y value
     */
    constructor(x: Float, y: Float) : this(x.toDouble(), y.toDouble())

    /**
     * Create a new vector.
     *
     * @param value the value array
     */
    constructor(value: FloatArray) : this(value[0], value[1])

    /**
     * Return a float array of the x and y values
     */
    val value: FloatArray get() {
        // Narrowing to Float can lose precision, so a vector built from this array may not equal
        // the original.
        return floatArrayOf(x.toFloat(), y.toFloat())
    }

    /**
     * Compares the Double fields exactly, with no tolerance for rounding.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != PESDKFileVector::class.java) return false

        other as PESDKFileVector

        if (x != other.x) return false
        if (y != other.y) return false

        return true
    }

    /**
     * Follows equals field by field; 31 * x.hashCode() + y.hashCode() gives equal vectors equal
     * hashes.
     */
    override fun hashCode(): Int {
        var result = x.hashCode()
        result = 31 * result + y.hashCode()
        return result
    }

    override fun toString(): String {
        return "PESDKFileVector(" +
               "x=$x, " +
               "y=$y" +
               ")"
    }
}
