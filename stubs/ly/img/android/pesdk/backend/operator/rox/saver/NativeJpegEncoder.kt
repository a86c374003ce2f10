// Stand-in for the native "native-jpeg" library that RoxSaverJPEG calls (its writeHeader,
// readChunkInSwappedOrder and writeEOF), which can't be had here. It gathers the tiles that the
// saver reads back from the bound frame buffer and encodes the whole image with Android's
// Bitmap.compress at the end.
package ly.img.android.pesdk.backend.operator.rox.saver

import android.graphics.Bitmap
import android.graphics.Color
import android.opengl.GLES20
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class NativeJpegEncoder {
    private var width = 0
    private var height = 0
    private var tileWidth = 0
    private var tileHeight = 0
    private var quality = 0
    private var columns = 1
    private var tileIndex = 0
    private var pixels = IntArray(0)

    /**
     * Starts an image of [width] × [height] that comes in tiles of [tileWidth] × [tileHeight], row by row,
     * and writes the JPEG start marker (the rest of the file follows at [writeEOF]).
     */
    fun writeHeader(outputStream: OutputStream, header: ByteArray, width: Int, height: Int, tileWidth: Int, tileHeight: Int, quality: Int) {
        this.width = width
        this.height = height
        this.tileWidth = tileWidth
        this.tileHeight = tileHeight
        this.quality = quality
        columns = (width + tileWidth - 1) / tileWidth
        tileIndex = 0
        pixels = IntArray(width * height)
        header[0] = 0xFF.toByte()
        header[1] = 0xD8.toByte()
        outputStream.write(header, 0, 2)
    }

    /**
     * Reads the next tile from the bound frame buffer: its sides swapped (tileHeight wide, tileWidth high)
     * and in YCbCr, as GlProgramShiftOrderAndConvertToYUV draws it.
     */
    fun readChunkInSwappedOrder(outputStream: OutputStream, swapBuffer: ByteArray) {
        val buffer = ByteBuffer.allocateDirect(tileWidth * tileHeight * 4).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, tileHeight, tileWidth, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        val left = (tileIndex % columns) * tileWidth
        val top = (tileIndex / columns) * tileHeight
        for (x in 0 until tileWidth) {
            for (y in 0 until tileHeight) {
                val i = (x * tileHeight + y) * 4
                if (left + x < width && top + y < height) {
                    pixels[(top + y) * width + left + x] = toRgb(buffer[i].toInt() and 0xFF, buffer[i + 1].toInt() and 0xFF, buffer[i + 2].toInt() and 0xFF)
                }
            }
        }
        tileIndex++
    }

    /** Encodes the gathered image and writes it after the start marker, up to the end marker. */
    fun writeEOF(outputStream: OutputStream, swapBuffer: ByteArray) {
        val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        val jpeg = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg)
        bitmap.recycle()
        val bytes = jpeg.toByteArray()
        var offset = 2
        while (offset < bytes.size) {
            val count = Math.min(swapBuffer.size, bytes.size - offset)
            System.arraycopy(bytes, offset, swapBuffer, 0, count)
            outputStream.write(swapBuffer, 0, count)
            offset += count
        }
    }

    private fun toRgb(y: Int, cb: Int, cr: Int): Int {
        val r = y + 1.402 * (cr - 128)
        val g = y - 0.344136 * (cb - 128) - 0.714136 * (cr - 128)
        val b = y + 1.772 * (cb - 128)
        return Color.rgb(clamp(r), clamp(g), clamp(b))
    }

    private fun clamp(value: Double) = Math.round(value).toInt().coerceIn(0, 255)
}
