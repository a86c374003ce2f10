package shader

/**
 * The fragment shader source of a program, written with these directives:
 * - `#INPUT_TYPE` is the sampler type of the input image: `sampler2D`, or `samplerExternalOES`
 *   (with its extension enabled) when the input is an external texture;
 * - `virtualMipMap2D#name#` declares the mip level textures `texname[8]` and their rectangles
 *   `lodRectname[8]`, read with `textureVirtualMipMap2D(name, coord, lod)`;
 * - `uniform #ABSOLUTE` and `uniform #RELATIVE` mark values in pixels or relative to the image;
 *   the markers are dropped.
 */
class FragmentSource(val source: String) {

    /**
     * Steps run in order: type and uniform markers, then mip map declarations, then calls. The
     * extension line is added last so it always comes first.
     */
    fun build(externalInput: Boolean): String {
        var code = source
            .replace("#INPUT_TYPE", if (externalInput) "samplerExternalOES" else "sampler2D")
            .replace(Regex("uniform\\s+#(ABSOLUTE|RELATIVE)\\s"), "uniform ")
        // Each declared name becomes an int constant numbered in source order: the first
        // declaration is 0, the second 1.
        var imageIndex = 0
        // The generated function clamps lod to levels 0..7 and floors it: a lod of 2.7 reads
        // tex[2], and a lod of 9.0 reads tex[7].
        code = MIP_MAP.replace(code) { match ->
            val name = match.groupValues[1]
            """
            |const int $name = ${imageIndex++};
            |uniform sampler2D tex$name[$LEVELS];
            |uniform ivec4 lodRect$name[$LEVELS];
            |vec4 textureVirtualMipMap2D_$name(vec2 coord, float lod) {
            |    float level = clamp(floor(lod), 0.0, ${LEVELS - 1}.0);
            |    vec4 color = vec4(0.0);
            |    for (int i = 0; i < $LEVELS; i++) {
            |        if (float(i) == level) color = texture2D(tex$name[i], coord);
            |    }
            |    return color;
            |}
            |""".trimMargin()
        }
        // The name argument moves into the function name: textureVirtualMipMap2D(img, uv, 2.0)
        // becomes textureVirtualMipMap2D_img(uv, 2.0).
        code = CALL.replace(code) { "textureVirtualMipMap2D_${it.groupValues[1]}(" }
        return if (externalInput) "#extension GL_OES_EGL_image_external : require\n$code" else code
    }

    private companion object {
        const val LEVELS = 8
        val MIP_MAP = Regex("virtualMipMap2D#(\\w+)#")
        val CALL = Regex("textureVirtualMipMap2D\\(\\s*(\\w+)\\s*,\\s*")
    }
}
