package license

import org.junit.Assert.assertFalse
import org.junit.Test

class ConfigModeTest {

    @Test
    fun noFeatureIsOnWithoutALicence() {
        // Every mode against every feature: with no licence loaded, none of them may report any
        // feature.
        for (mode in ConfigMode.values()) {
            for (feature in Feature.values()) {
                assertFalse("$mode $feature", mode.hasFeature(feature))
            }
        }
    }
}
