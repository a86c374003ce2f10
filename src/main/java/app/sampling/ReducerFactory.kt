/*
 * Remaps the samples of one frame from an input channel count to a chosen output channel count.
 * The input count picks a table once, at construction. Calling reducer with the output count then
 * returns a function from output index to sample. Each output either copies an input sample, mixes
 * two or more inputs through MixUtils.Mixer.mix with a 0f third argument and narrows the result to
 * Short, or yields 0 where the table has no entry. reducer is typed to return Any, so callers must
 * cast its result to a function before calling it.
 */
package app.sampling

import mixing.MixUtils

/**
 * samples is indexed by input channel, so it needs at least channels entries for the direct reads
 * below.
 */
class ReducerFactory(samples: ShortArray, channels: Int)
{
    // Maps a target channel count to a function that yields the sample for each output index.
    val reducer : (Int) -> Any = when(channels) {

        // Both the output channel count and the index are ignored, so every output repeats the one
        // sample.
        1 -> { _:Int -> { _:Int -> samples[0] } } // Single sample. Mono condition.

        2 -> { channel:Int -> // Pairs. Stereo condition.
            when(channel) {
                // reduce folds from the left, here giving mix(samples[0], samples[1]), and it
                // throws on an empty array.
                1 -> { _:Int -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() } }
                // Indices 3 and 4 repeat left and right, while index 2 and anything above 4 yield
                // 0.
                2, 4 -> { index:Int -> when(index) {
                    0 -> samples[0]
                    1 -> samples[1]
                    3 -> samples[0]
                    4 -> samples[1]
                    else -> 0
                } }
                3-> { index:Int -> when(index) {
                    0 -> samples[0]
                    1 -> samples[1]
                    2 -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() }
                    else -> 0
                } }
                else -> { index:Int ->
                    when(index) {
                        0,1 -> samples[index]
                        // Indices 2 and 3 both carry the mix, 4 and 5 repeat left and right, and 6
                        // carries the mix again.
                        2,3 -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() }
                        4 -> samples[0]
                        5 -> samples[1]
                        6 -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() }
                        else -> 0
                    }
                }
            }
        }

        3 -> { channel:Int -> // Triples.
            when(channel) {
                // With three inputs the fold gives mix(mix(samples[0], samples[1]), samples[2]).
                1 -> { _:Int -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() } }
                2-> { index:Int -> when(index) {
                    // The third sample is mixed into both sides.
                    0 -> MixUtils.Mixer.mix(samples[0], samples[2], 0f).toShort()
                    1 -> MixUtils.Mixer.mix(samples[1], samples[2], 0f).toShort()
                    else -> 0
                } }
                // The output index must stay below 3, since it reads samples directly.
                3-> { index:Int -> samples[index] }
                // Index 2 yields 0, while 3 and 4 repeat the first two samples without the third
                // mixed in.
                4-> { index:Int -> when(index) {
                    0 -> MixUtils.Mixer.mix(samples[0], samples[2], 0f).toShort()
                    1 -> MixUtils.Mixer.mix(samples[1], samples[2], 0f).toShort()
                    3 -> samples[0]
                    4 -> samples[1]
                    else -> 0
                } }
                else -> { index:Int ->
                    when(index) {
                        0,1,2 -> samples[index]
                        // Index 3 carries the mix of all three, and indices 4 to 6 repeat the
                        // three samples in order.
                        3 -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() }
                        4 -> samples[0]
                        5 -> samples[1]
                        6 -> samples[2]
                        else -> 0
                    }
                }
            }
        }
        4 -> { channel:Int ->
            when(channel) {
                1 -> { _:Int -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() } }
                2-> { index:Int -> when(index) {
                    // Left mixes samples 0 and 3; right mixes samples 1 and 2.
                    0 -> MixUtils.Mixer.mix(samples[0], samples[3], 0f).toShort()
                    1 -> MixUtils.Mixer.mix(samples[1], samples[2], 0f).toShort()
                    else -> 0
                } }
                3-> { index:Int -> when(index) {
                    0 -> MixUtils.Mixer.mix(samples[0], samples[3], 0f).toShort()
                    1 -> MixUtils.Mixer.mix(samples[1], samples[2], 0f).toShort()
                    // The third output mixes the two already-mixed sides, giving mix(mix(s0, s3),
                    // mix(s1, s2)).
                    2 -> MixUtils.Mixer.mix(
                        MixUtils.Mixer.mix(samples[0], samples[3], 0f).toShort(),
                        MixUtils.Mixer.mix(samples[1], samples[2], 0f).toShort(), 0f).toShort()
                    else -> 0
                } }
                4-> { index:Int -> samples[index] }
                else -> { index:Int ->
                    when(index) {
                        0 -> samples[0]
                        1 -> samples[1]
                        // Index 2 mixes only the first two samples, while index 3 folds all four.
                        2 -> MixUtils.Mixer.mix(samples[0],samples[1], 0f).toShort()
                        3 -> {
                            samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() }
                        }
                        // Indices 4 and 5 take samples[3] and then samples[2], matching the
                        // two-output case, where samples[3] joins the left side and samples[2] the
                        // right.
                        4 -> samples[3]
                        5 -> samples[2]
                        6 -> MixUtils.Mixer.mix(samples[3], samples[2], 0f).toShort()
                        else -> 0
                    }
                }
            }
        }
        5-> { channel:Int -> when(channel) {
                1 -> { _:Int -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() } }
                2-> { index:Int -> when(index) {
                        // Left mixes samples 0 and 4; right mixes samples 1 and 3.
                        0 -> MixUtils.Mixer.mix(samples[0], samples[4], 0f).toShort()
                        1 -> MixUtils.Mixer.mix(samples[1], samples[3], 0f).toShort()
                        else -> 0
                    } }
                // The sides pair up as in the two-output case, and index 2 mixes the two sides
                // together.
                3-> { index:Int -> when(index) {
                    0 -> MixUtils.Mixer.mix(samples[0], samples[4], 0f).toShort()
                    1 -> MixUtils.Mixer.mix(samples[1], samples[3], 0f).toShort()
                    2 ->  MixUtils.Mixer.mix(
                        MixUtils.Mixer.mix(samples[0], samples[4], 0f).toShort(),
                        MixUtils.Mixer.mix(samples[1], samples[3], 0f).toShort(),
                        0f
                        ).toShort()
                    else -> 0
                } }
                // Index 2 yields 0, and index 3 takes the fifth sample, samples[4].
                4-> { index:Int ->
                    when(index) {
                        0 -> samples[0]
                        1 -> samples[1]
                        2 -> 0
                        3 -> samples[4]
                        5 -> samples[5]
                        else -> 0
                    }
                }
                else -> { index:Int ->
                    when(index) {
                        // Indices 0 through 4 pass the samples through; higher indices yield zero.
                        0,1,2,3,4 -> samples[index]
                        else -> 0
                        }
                }
            }
        }
        else-> { channel:Int -> // Six or more channels.
            when(channel) {
                // Output counts 2 to 4 delegate to separate function objects built from the same
                // samples.
                1 -> { _:Int -> samples.reduce { acc, sample -> MixUtils.Mixer.mix(acc, sample, 0f).toShort() } }
                2 -> PairSampleFunction(samples)
                3 -> MixedSampleFunction(samples)
                4 -> SampleSelector(samples)
                else -> { index:Int ->
                    when(index) {
                        0,1,2,3,4,5 -> samples[index]
                        // Index 6 is copied only when there are at least seven inputs, because a
                        // six-value array has no samples[6].
                        6 -> if(channels >= 7) samples[6] else 0
                        else -> 0
                    }
                }
            }
        }
    }
}
