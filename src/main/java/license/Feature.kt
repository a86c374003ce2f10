package license

/**
 * The editor features that a licence can unlock, as the editor's settings, menus and panels ask
 * for them.
 */
enum class Feature {
    /**
     * Each constant is asked of ConfigMode.hasFeature, which answers false for all of them.
     */
    ADJUSTMENTS,
    ALLOW_CUSTOM_ASSET,
    AUDIO,
    BRUSH,
    COMPOSITION,
    FILTER,
    FOCUS,
    FRAME,
    OVERLAY,
    STICKER,
    TEXT,
    TEXT_DESIGN,
    TRANSFORM,
    TRIM
}
