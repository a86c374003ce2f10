package app.opengl.programs

import app.opengl.texture.GlTexture

/**
 * Draws a texture onto the shape that enables it (the shape gives the corners and texture coordinates).
 */
class GlProgramShapeDraw : TextureRenderer() {

    /**
     * Both setters only bind the texture to u_image on texture unit 0; neither one draws.
     */
    fun setTexture(texture: GlTexture) = setImage(texture)

    fun setUniformImage(texture: GlTexture) = setImage(texture)
}
