/*
 * Serves an audio source's embedded cover art as a raster image; every decode re-reads the
 * metadata, and drawables are square bitmaps sized from a dp constant and the density captured at
 * construction.
 */
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import kotlin.math.roundToInt
import model.ImageSize
import backend.opengl.geometry.GlRect

/**
 * Decoder for the cover image of audio files
 *
 * @param context Android context
 * @param source the audio source
 */
@Keep
open class AudioCoverDecoder(context: Context, private val source: AudioSource) : RasterDecoder() {
    private var uiDensity: Float = context.resources.displayMetrics.density

    /**
     * Ignores rect and inSampleSize, returning the whole cover or null when there is none.
     */
    override fun decodeAsBitmap(rect: GlRect?, inSampleSize: Int): Bitmap? {
        return source.fetchMetadata().cover
    }

    override fun decodeSize(): ImageSize {
        val cover = source.fetchMetadata().cover
        if (cover != null) {
            return ImageSize(cover.width, cover.height, 0)
        }
        return ImageSize.EMPTY
    }

    /**
     * Side is DRAWABLE_SIZE_IN_DP times density, rounded: 64 dp at density 2.625 gives 168 pixels.
     */
    override fun getDrawable(): Drawable {
        return BitmapDrawable(
            getResources(),
            getBitmap(
                (DRAWABLE_SIZE_IN_DP * uiDensity).roundToInt(),
                (DRAWABLE_SIZE_IN_DP * uiDensity).roundToInt(),
                true,
                null
            )
        )
    }

    companion object {
        @JvmField
        var DRAWABLE_SIZE_IN_DP = 64
    }
}
