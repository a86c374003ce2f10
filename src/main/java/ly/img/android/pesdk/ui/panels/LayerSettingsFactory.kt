package ly.img.android.pesdk.ui.panels

import preset.ConfigPreset
import preset.GlProgram

/**
 * Each call builds a new ConfigPreset from GlProgram.DEFAULT with the flag set to true.
 */
internal object LayerSettingsFactory : () -> ConfigPreset {
    override fun invoke(): ConfigPreset =
        ConfigPreset(GlProgram.DEFAULT, true)
}
