package ly.img.android.serializer._3.type

import android.graphics.Color
import android.util.Log

import kotlin.math.roundToInt

/**
 * A color value, read from and written to JSON as RGBA fractions.
 */
class IMGLYJsonColor(
    var value: Int = Color.TRANSPARENT
) {

    /**
     * Equality is on the packed ARGB int only; the hash is that same int.
     */
    override fun equals(other: Any?) =
        other?.javaClass == IMGLYJsonColor::class.java && (other as IMGLYJsonColor).value == value
    override fun hashCode() = value

    /**
     * Parse the color value from a Json array and store it in [value].
     * Usually there are 3 or 4 values within the input [inputData] array for an RGB+A color.
     * All value parts must be a fraction that are in the range _0.0-1.0_
     *
     * @param inputData The array of values to parse
     */
    fun parseRaw(inputData: Any?) {
        (inputData as? List<*>)?.let { jsonColorArray ->
            value = try {
                // Index 3 is alpha, so a 4 element list reads as R, G, B, A while Color.argb takes
                // alpha first.
                val parsedColor = when (jsonColorArray.size) {
                    // We probably have an alpha channel, yey \o/
                    4 -> Color.argb(
                        jsonColorArray[3].convertPart(inputData),
                        jsonColorArray[0].convertPart(inputData),
                        jsonColorArray[1].convertPart(inputData),
                        jsonColorArray[2].convertPart(inputData)
                    )

                    // We have a regular RGB stuff. Alpha set to 255, this is a fully opaque color
                    3 -> Color.argb(
                        255,
                        jsonColorArray[0].convertPart(inputData),
                        jsonColorArray[1].convertPart(inputData),
                        jsonColorArray[2].convertPart(inputData)
                    )

                    else -> {
                        // Any other length keeps the previous color instead of failing.
                        Log.e(
                            "ConfigLoader",
                            "Color array must have 3 value for RGB or 4 values for RGBA, but the value is $inputData"
                        )
                        value // fallback to current value
                    }
                }
                parsedColor
            } catch (e: Exception) {
                // Any exception during conversion also leaves the previous color unchanged.
                Log.e("ConfigLoader", "can't parse color value $inputData")
                value // fallback to value
            }
        }
    }

    /**
     * Each part scales as fraction times 255, rounded; 0.5 gives 128. A part outside 0.0..1.0 or
     * not numeric falls back to 255.
     */
    private fun Any?.convertPart(log: Any?): Int =
        when (this) {
            is Double -> this
            is Float -> toDouble()
            is Int -> toDouble()
            else -> null
        }?.takeIf { it in 0.0..1.0 }?.times(255.0)?.roundToInt()
            ?: run {
                Log.e(
                    "IMGLY",
                    "can't read color, value parts must be in range 0.0 - 1.0 $log"
                )
                255
            }

    /**
     * Return the value as List of fractions of RGBA
     */
    fun writeRaw(): Any = listOf(
        Color.red(value) / 255F,
        Color.green(value) / 255F,
        Color.blue(value) / 255F,
        Color.alpha(value) / 255F
    );

    override fun toString(): String {
        return "IMGLYJsonColor(value=$value)"
    }
}
