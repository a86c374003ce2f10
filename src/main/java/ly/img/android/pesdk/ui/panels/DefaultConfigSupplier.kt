/*
 * Supplies a new ConfigPreset on each call, built from GlProgram.DEFAULT and the flag true.
 */
package ly.img.android.pesdk.ui.panels

import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlProgram

internal object DefaultConfigSupplier : () -> ConfigPreset {
    override fun invoke(): ConfigPreset = ConfigPreset(GlProgram.DEFAULT, true)
}
