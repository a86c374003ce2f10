package app.opengl.programs

/**
 * Copies one texture over the whole target: the plain image program with its full quad.
 */
class GlBuffer : TextureRenderer() {
    /** Chooses the external (video/camera) input when [external]. */
    fun drawRect(external: Boolean) = setExternal(external)

    /**
     * Exposes the program's own lookup of a uniform location by name.
     */
    fun getUniform(name: String): Int = getUniformLocation(name)

    fun setUniformImage(texture: app.opengl.texture.GlTexture) = setImage(texture)
}
