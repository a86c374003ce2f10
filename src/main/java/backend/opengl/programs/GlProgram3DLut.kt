package backend.opengl.programs

import android.opengl.GLES20
import app.opengl.texture.GlTexture

/**
 * A colour lookup: the lookup image holds horizontal × vertical tiles, one for each blue level,
 * each mapping red across and green down; neighbouring blue tiles are blended.
 */
class GlProgram3DLut : GlFilterProgram(
    "precision mediump float;\n" +
            "varying vec2 v_texCoord;\n" +
            "uniform #INPUT_TYPE u_image;\n" +
            "uniform sampler2D u_lutTexture;\n" +
            "uniform float u_horizontalTileCount;\n" +
            "uniform float u_verticalTileCount;\n" +
            "uniform float u_textureResolution;\n" +
            "uniform float u_mixCoefficient;\n" +
            "vec2 tileOrigin(float tile) {\n" +
            "    return vec2(mod(tile, u_horizontalTileCount), floor(tile / u_horizontalTileCount))\n" +
            "        / vec2(u_horizontalTileCount, u_verticalTileCount);\n" +
            "}\n" +
            "void main() {\n" +
            "    vec4 color = texture2D(u_image, v_texCoord);\n" +
            "    float tiles = u_horizontalTileCount * u_verticalTileCount;\n" +
            "    float slice = clamp(color.b, 0.0, 1.0) * (tiles - 1.0);\n" +
            "    float first = floor(slice);\n" +
            "    float second = min(first + 1.0, tiles - 1.0);\n" +
            "    vec2 tileSize = 1.0 / vec2(u_horizontalTileCount, u_verticalTileCount);\n" +
            "    float halfTexel = 0.5 / u_textureResolution;\n" +
            "    vec2 inTile = halfTexel + clamp(color.rg, 0.0, 1.0) * (tileSize - 2.0 * halfTexel);\n" +
            "    vec4 lut = mix(texture2D(u_lutTexture, tileOrigin(first) + inTile),\n" +
            "        texture2D(u_lutTexture, tileOrigin(second) + inTile), slice - first);\n" +
            "    gl_FragColor = vec4(mix(color.rgb, lut.rgb, u_mixCoefficient), color.a);\n" +
            "}"
) {
    // Unit 1, beside u_image on unit 0. On the same unit, one texture would replace the other.
    fun bindInputLutTexture(texture: GlTexture) = texture.bindToSampler(location("u_lutTexture"), GLES20.GL_TEXTURE1)

    // With 8 × 8 tiles there are 64 blue levels. Blue 0.5 gives slice 31.5, an even blend of tiles
    // 31 and 32.
    fun bindHorizontalTileCount(count: Int) = GLES20.glUniform1f(location("u_horizontalTileCount"), count.toFloat())

    fun bindVerticalTileCount(count: Int) = GLES20.glUniform1f(location("u_verticalTileCount"), count.toFloat())

    // Keeps samples half a texel inside each tile so that neighbouring tiles don't bleed in, e.g.
    // 0.5 / 512 ≈ 0.00098. One value serves both axes.
    fun bindLutTextureResolution(resolution: Int) = GLES20.glUniform1f(location("u_textureResolution"), resolution.toFloat())
}
