package ly.img.android.pesdk.backend.sticker_smart

/** The unit a weather provider gives its temperature in. */
enum class MeasureUnit {
    /**
     * Declaration order sets the ordinals: Fahrenheit 0, Celsius 1, Kelvin 2.
     */
    Fahrenheit, Celsius, Kelvin
}
