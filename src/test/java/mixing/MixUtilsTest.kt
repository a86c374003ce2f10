package mixing

import app.sampling.ReducerFactory
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class MixUtilsTest {
    @Test
    fun aStereoFrameFoldsToMonoBySummingWithClipping() {
        @Suppress("UNCHECKED_CAST")
        fun mono(left: Short, right: Short) =
            (ReducerFactory(shortArrayOf(left, right), 2).reducer(1) as (Int) -> Short)(0)
        assertEquals(3000.toShort(), mono(1000, 2000))
        // 30000 + 10000 = 40000 lies past the short range and is clipped to 32767.
        assertEquals(Short.MAX_VALUE, mono(30000, 10000))
        assertEquals(Short.MIN_VALUE, mono(-30000, -10000))
    }

    @Test
    fun theVolumeBalancesTheSecondInputAgainstTheFirst() {
        val first = shortArrayOf(1000, 1000, 1000, 1000, 1000)
        // The second input is one sample shorter, so the last sample of the first input is left
        // alone. Volume 0 adds the two: 1000 + 400.
        MixUtils.mix(first, shortArrayOf(400, 400, 400, 400), 0f)
        assertArrayEquals(shortArrayOf(1400, 1400, 1400, 1400, 1000), first)

        // At 1 only the second input is heard, and at -1 only the first. At 0.5 the first is
        // halved (500 + 400), at -0.5 the second (1000 + 200).
        assertEquals(400.toShort(), MixUtils.Mixer.mix(1000, 400, 1f))
        assertEquals(1000.toShort(), MixUtils.Mixer.mix(1000, 400, -1f))
        assertEquals(900.toShort(), MixUtils.Mixer.mix(1000, 400, 0.5f))
        assertEquals(1200.toShort(), MixUtils.Mixer.mix(1000, 400, -0.5f))
    }

    @Test
    fun aQuadFrameFoldsToStereoWithEveryChannelOnce() {
        @Suppress("UNCHECKED_CAST")
        val stereo = ReducerFactory(shortArrayOf(100, 200, 300, 400), 4).reducer(2) as (Int) -> Short
        // Both outputs are 500, and the four inputs sum to 1000, so each channel is counted once.
        assertEquals(500.toShort(), stereo(0))
        assertEquals(500.toShort(), stereo(1))
    }
}
