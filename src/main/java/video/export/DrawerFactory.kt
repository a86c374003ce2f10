/*
 * Supplies a new GlBuffer each time it is invoked.
 */
package video.export

import app.opengl.programs.GlBuffer

internal object DrawerFactory : () -> GlBuffer { override fun invoke() = GlBuffer() }
