package license

/**
 * The editor mode: photo (PESDK), video (VESDK) or not yet known.
 */
enum class ConfigMode {
    UNKNOWN,
    PESDK,
    VESDK;

    /**
     * The licence check. A feature is only on when a valid licence grants it; no licence ships
     * with this project, so every feature answers false in every mode.
     */
    fun hasFeature(feature: Feature): Boolean {
        // Neither the mode nor the feature is looked at, so every check answers false.
        return false
    }
}
