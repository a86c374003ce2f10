package color

import android.graphics.ColorMatrix

/**
 * Colour matrices for the adjustments, each value 0 leaving the colours as they are.
 */
object ColorMatrixFactory {

    /** Spreads the channels around mid grey by 1 + [value]: -1 gives flat grey, 1 doubles the contrast. */
    @JvmStatic
    fun contrastMatrix(value: Float): ColorMatrix {
        val scale = 1f + value
        // The offset keeps mid grey fixed: at value 1, scale 2 and offset -127.5 keep 127.5 at
        // 127.5 and take 200 to 272.5, clamped to 255.
        val offset = (1f - scale) * 127.5f
        return ColorMatrix(
            floatArrayOf(
                scale, 0f, 0f, 0f, offset,
                0f, scale, 0f, 0f, offset,
                0f, 0f, scale, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    /** Adds [value] of the full range to each channel: 1 makes white, -1 black. */
    @JvmStatic
    fun brightnessMatrix(value: Float): ColorMatrix {
        // For example, value 0.2 adds 51 to red, green and blue, and alpha is untouched.
        val offset = value * 255f
        return ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, offset,
                0f, 1f, 0f, 0f, offset,
                0f, 0f, 1f, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }
}
