/*
 * Pairs a sample array with its rate and channel count, deriving frames.
 */
package app.sampling

class SampleBuffer(val samples: ShortArray, val sampleRate: Int, val channels: Int, floats: FloatArray) {

    val frames : Int = samples.size / channels

}
