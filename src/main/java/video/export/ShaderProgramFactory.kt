/*
 * Supplies a new ConfigPreset each time it is invoked.
 */
package video.export

import app.opengl.canvas.ConfigPreset

internal object ShaderProgramFactory : () -> ConfigPreset { override fun invoke() = ConfigPreset() }
