package paint

/**
 * What a stroke is drawn with: its [size] (a radius, in parts of the image's longer side), its
 * [hardness] (0 soft … 1 hard edge) and its ARGB [color].
 */
class Brush(@JvmField val size: Double, @JvmField val hardness: Double, @JvmField val color: Int) {
    /** The distance between two stamps of the brush along a stroke, a tenth of its size. */
    val stepSize: Double
        get() = size / 10

    override fun equals(other: Any?) = other is Brush && size == other.size && hardness == other.hardness && color == other.color

    /**
     * Built from the same three fields that equals compares, so equal brushes hash alike.
     */
    override fun hashCode() = (size.hashCode() * 31 + hardness.hashCode()) * 31 + color
}
