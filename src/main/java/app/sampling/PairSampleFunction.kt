/*
 * Index 0 mixes samples 0 and 4, index 1 mixes samples 1 and 5, and any other index gives zero.
 */
package app.sampling

import mixing.MixUtils

class PairSampleFunction(private val samples: ShortArray) : (Int) -> Short {
    override fun invoke(index: Int): Short {
        return when (index) {
            0 -> MixUtils.Mixer.mix(samples[0], samples[4], 0.0f)
            1 -> MixUtils.Mixer.mix(samples[1], samples[5], 0.0f)
            else -> 0.toShort()

        }.toShort()
    }
}
