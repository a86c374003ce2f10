package math

import kotlin.math.roundToInt

/**
 * Interpolation helpers.
 */
object MathUtils {
    /**
     * Blends start towards an end that the caller has already weighted by fraction:
     * start * (total - fraction) + weightedEnd.
     */
    @JvmStatic
    fun blend(total: Float, fraction: Float, start: Float, weightedEnd: Float): Float =
        start * (total - fraction) + weightedEnd

    /** (to - from) * fraction + offset. */
    @JvmStatic
    fun interpolate(to: Float, from: Float, fraction: Float, offset: Float): Float = (to - from) * fraction + offset

    /**
     * Ties round towards positive infinity, so 2.5 gives 3 and -2.5 gives -2. NaN throws
     * IllegalArgumentException.
     */
    @JvmStatic
    fun roundToInt(value: Float): Int = value.roundToInt()
}

/** [value] held within [min] and [max]. */
fun clamp(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

/**
 * The JvmName keeps this extension from clashing with the top-level clamp, which has the same JVM
 * signature. Both throw when min exceeds max.
 */
@JvmName("clampFloat")
fun Float.clamp(min: Float, max: Float): Float = coerceIn(min, max)

/** The distance between the points ([x1], [y1]) and ([x2], [y2]). */
fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float = kotlin.math.hypot(x2 - x1, y2 - y1)

/** A 0–255 alpha value, rounded and kept in range. */
fun Float.toAlpha(): Int = roundToInt().coerceIn(0, 255)
