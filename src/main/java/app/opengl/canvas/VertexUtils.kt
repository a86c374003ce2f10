package app.opengl.canvas

object VertexUtils {
    /** Turns x, y pairs in pixels of a [width] × [height] target into GL coordinates (-1 to 1). */
    @JvmStatic
    fun toGlCoordinates(vertices: FloatArray, width: Int, height: Int) {
        for (i in vertices.indices step 2) {
            // No y flip: 0 maps to -1 and height to 1; the array needs an even length.
            vertices[i] = vertices[i] / width * 2f - 1f
            vertices[i + 1] = vertices[i + 1] / height * 2f - 1f
        }
    }
}
