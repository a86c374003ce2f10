package paint

import ly.img.android.pesdk.utils.FloatPointList

/**
 * One stroke of the painting: the [brush] it is drawn with and its points (x, y pairs relative to
 * the image, 0 … 1).
 */
class PaintChunk(@JvmField val brush: Brush, points: FloatArray) {
    /**
     * Starts from the given x, y pairs. The running stroke appends its later points here.
     */
    @JvmField
    val points = FloatPointList().apply { add(points) }

    /** A stroke shorter than one brush step is drawn as a dot. */
    @JvmField
    var allowDots = true
}
