package textures

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.opengl.GLES20
import android.opengl.GLUtils
import app.opengl.texture.GlTexture
import java.io.InputStream

/**
 * A texture showing the frames of an animated GIF: [loadGif] reads it, [updateFrame] draws the
 * frame at a time (looping over the GIF's duration) and uploads it.
 */
class GifTexture : GlTexture(GLES20.GL_TEXTURE_2D) {
    private var movie: Movie? = null
    private var frame: Bitmap? = null
    private var lastTime = -1L
    private var width = 1
    private var height = 1

    override fun getWidth() = width
    override fun getHeight() = height

    fun setTextureParams(minFilter: Int, magFilter: Int, wrapU: Int, wrapV: Int) =
        setTextureParameters(minFilter, magFilter, wrapU, wrapV)

    fun loadGif(stream: InputStream) {
        val gif = stream.use { Movie.decodeStream(it) } ?: return
        movie = gif
        // Bitmap.createBitmap throws on a size of 0, so each side is at least 1.
        width = gif.width().coerceAtLeast(1)
        height = gif.height().coerceAtLeast(1)
        frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        // Reset so the next updateFrame draws, even when paused.
        lastTime = -1L
    }

    /** Shows the frame at [timeMs]; a [paused] GIF keeps the frame it shows once one is drawn. */
    fun updateFrame(timeMs: Long, paused: Boolean) {
        val gif = movie ?: return
        val bitmap = frame ?: return
        // Pausing takes effect only after one frame has been drawn.
        if (paused && lastTime >= 0) return
        val duration = gif.duration()
        // Time loops over the duration: 2500 ms with a duration of 1000 gives 500. A zero duration
        // always shows time 0.
        val time = if (duration > 0) (timeMs % duration).toInt() else 0
        // The same frame time skips the redraw and upload.
        if (time.toLong() == lastTime) return
        lastTime = time.toLong()
        // Cleared first, since transparent pixels of the new frame would otherwise keep the
        // previous frame's.
        bitmap.eraseColor(Color.TRANSPARENT)
        gif.setTime(time)
        gif.draw(Canvas(bitmap), 0f, 0f)
        allocateStorage(minFilter, magFilter, wrapU, wrapV)
        GLUtils.texImage2D(target, 0, bitmap, 0)
    }
}
