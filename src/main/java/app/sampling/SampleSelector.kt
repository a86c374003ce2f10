/*
 * Returns samples 0, 1, 4 and 5 for indices 0, 1, 3 and 5; any other index, such as 2 or 4, gives
 * zero.
 */
package app.sampling

class SampleSelector(private val samples: ShortArray) : (Int) -> Short {
    override fun invoke(index: Int): Short {
        return when (index) {
            0 -> samples[0]
            1 -> samples[1]
            3 -> samples[4]
            5 -> samples[5]
            else -> 0
        }
    }
}
