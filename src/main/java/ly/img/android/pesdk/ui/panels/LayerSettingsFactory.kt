/*
 * Builds a new ConfigPreset on every call from GlProgram.DEFAULT and the flag true, used as a
 * no-argument function object.
 */
package ly.img.android.pesdk.ui.panels

import app.opengl.canvas.ConfigPreset
import app.opengl.canvas.GlProgram

internal object LayerSettingsFactory : () -> ConfigPreset {
    override fun invoke(): ConfigPreset =
        ConfigPreset(GlProgram.DEFAULT, true)
}
