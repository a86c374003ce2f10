package ly.img.android.pesdk.ui.panels

import render.ConfigPreset
import render.GlProgram

internal object DefaultConfigSupplier : () -> ConfigPreset {
    /**
     * Each call builds a new preset with the default GL program.
     */
    override fun invoke(): ConfigPreset = ConfigPreset(GlProgram.DEFAULT, true)
}
