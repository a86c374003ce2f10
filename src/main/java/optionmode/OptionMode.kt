package optionmode

/**
 * The slider range of the sticker option panel's modes: 5 (opacity) runs from 0 to 1, the colour
 * adjustments (2 contrast, 3 saturation, 4 brightness) from -1 to 1; 1 hides the slider.
 */
object OptionMode {
    /**
     * Every mode except 2, 3 and 4 starts at 0, including 1, whose slider is hidden.
     */
    @JvmStatic
    fun minValue(mode: Int): Float = when (mode) {
        2, 3, 4 -> -1f
        else -> 0f
    }

    /**
     * Every mode ends at 1.
     */
    @JvmStatic
    fun maxValue(mode: Int): Float = 1f
}
