package app.opengl.data

import java.nio.ByteOrder
import java.nio.IntBuffer

/**
 * Rgba pixels read from GL into one int each (the bytes r, g, b, a in memory order).
 */
class IntResult(val width: Int, val height: Int) {
    val rawData = IntArray(width * height)
    val buffer: IntBuffer = IntBuffer.wrap(rawData)

    /**
     * Copies the pixels into [data] as Android colours (ARGB); [premultiplied] pixels are divided by
     * their alpha, [flipY] turns the GL bottom-up rows into top-down rows.
     */
    fun copyTo(data: IntArray, premultiplied: Boolean, flipY: Boolean) {
        // Memory order r, g, b, a puts r in the lowest byte on little-endian, so the bytes are
        // reversed to get r on top.
        val littleEndian = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN
        for (y in 0 until height) {
            // With flipY, source row 0 is written to the last row.
            val targetRow = if (flipY) height - 1 - y else y
            for (x in 0 until width) {
                val raw = rawData[y * width + x]
                val rgba = if (littleEndian) Integer.reverseBytes(raw) else raw
                var r = rgba ushr 24
                var g = (rgba ushr 16) and 0xFF
                var b = (rgba ushr 8) and 0xFF
                val a = rgba and 0xFF
                // Alpha 0 would divide by zero and 255 changes nothing. Example: r 64 at alpha 128
                // becomes 127.
                if (premultiplied && a in 1..254) {
                    r = minOf(255, r * 255 / a)
                    g = minOf(255, g * 255 / a)
                    b = minOf(255, b * 255 / a)
                }
                data[targetRow * width + x] = (a shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
    }
}
