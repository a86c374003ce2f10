package app.asset.blend

/** How an overlay or sticker is mixed with the image below it. */
enum class BlendMode {
    /**
     * getKey derives from the constant's name, so renaming a constant changes its stored key.
     */
    NORMAL, DARKEN, SCREEN, OVERLAY, LIGHTEN, MULTIPLY, COLOR_BURN, SOFT_LIGHT, HARD_LIGHT;

    /** The id of the mode in assets and settings files, e.g. "color_burn". */
    fun getKey(): String = name.lowercase()
}
