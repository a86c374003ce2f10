/*
 * Maps an index to a short: 0 mixes samples 0 and 4, 1 mixes samples 1 and 5, 2 mixes those two
 * results again, and any other index gives zero.
 */
package app.sampling

import mixing.MixUtils

/**
 * The samples array must have at least six elements, since indices 4 and 5 are read.
 */
class MixedSampleFunction(private val samples: ShortArray) : (Int) -> Short {
    override fun invoke(index: Int): Short {
        return when (index) {
            0 -> MixUtils.Mixer.mix(samples[0], samples[4], 0.0f)
            1 -> MixUtils.Mixer.mix(samples[1], samples[5], 0.0f)
            2 -> {
                val a = MixUtils.Mixer.mix(samples[0], samples[4], 0.0f).toShort()
                val b = MixUtils.Mixer.mix(samples[1], samples[5], 0.0f).toShort()
                MixUtils.Mixer.mix(a, b, 0.0f)

            }
            else -> 0.toShort()

        }.toShort()
    }
}
