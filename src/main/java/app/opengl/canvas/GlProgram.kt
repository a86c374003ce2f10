package app.opengl.canvas

/**
 * The vertex data of the shapes.
 */
class GlProgram {
    companion object {
        /** The quad over the whole target. */
        @JvmField
        val DEFAULT: FloatArray = ConfigPreset.FULL_QUAD
    }
}
