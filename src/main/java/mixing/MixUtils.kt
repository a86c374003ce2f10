package mixing

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Mixing of 16 bit PCM samples. The volume is the balance between the two inputs, from -1 to 1:
 * 0 adds both at full level, 1 keeps only the second input, -1 only the first; values between fade
 * the other input out. The sum is clipped to the 16 bit range.
 */
object MixUtils {

    object Mixer {
        @JvmStatic
        fun mix(first: Short, second: Short, volume: Float): Short {
            // Volume 0.5 gives first 0.5 and second 1.0. Volume -0.25 gives first 1.0 and second
            // 0.75.
            val firstLevel = 1f - max(volume, 0f)
            val secondLevel = 1f + min(volume, 0f)
            // The sum is rounded before clamping, so 30000 + 30000 gives 32767 rather than
            // wrapping.
            return (first * firstLevel + second * secondLevel).roundToInt()
                .coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
        }
    }

    /** Mixes [second] into [first], sample by sample, as far as both reach. */
    @JvmStatic
    fun mix(first: ShortArray, second: ShortArray, volume: Float) {
        // Samples past the shorter array's end keep their values.
        for (i in 0 until min(first.size, second.size)) {
            first[i] = Mixer.mix(first[i], second[i], volume)
        }
    }
}
