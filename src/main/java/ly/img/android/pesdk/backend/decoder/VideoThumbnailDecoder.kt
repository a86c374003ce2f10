/*
 * Produces a bitmap of a VideoSource frame at a fixed time, for use as a raster image or as a
 * small preview drawable. decodeAsBitmap first checks a cache shared by all instances and keyed by
 * source and time. On a miss it blocks on generate, which asks a pooled VideoThumbnailGenerator
 * for the frame and waits on a gate until the callback supplies the result.
 */
package ly.img.android.pesdk.backend.decoder

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.annotation.Keep
import backend.opengl.geometry.GlRect
import model.ImageSize
import ly.img.android.pesdk.backend.decoder.video.VideoThumbnailGenerator
import ly.img.android.pesdk.utils.LazyValue
import ly.img.android.pesdk.utils.ThreadUtils
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Generate a Android Drawable from a VideoSource Object
 */
@Keep
open class VideoThumbnailDecoder : RasterDecoder {

    private val source: VideoSource
    private val time: Long
    private var uiDensity: Float

    constructor(context: Context, source: VideoSource, timeInMilliseconds: Long) {
        this.source = source
        this.time = timeInMilliseconds
        this.uiDensity = context.resources.displayMetrics.density
    }

    /**
     * Blocks the calling thread until the generator's callback opens the gate. The callback sets
     * value before open so awaitResult sees it. Time is scaled by 1000, so 1500 ms is passed as
     * 1500000.
     */
    private fun generate(requestWidth: Int, requestHeight: Int): Bitmap? = ThreadUtils.SyncGate().let { wait ->
        VideoThumbnailGenerator.acquire().use { generator ->
            generator.requestThumbnail(source, time * 1000, requestWidth, requestHeight) {
                wait.value = it.result
                wait.open()
            }
        }
        wait.awaitResult() as Bitmap?
    }

    override fun decodeAsBitmap(glRect: GlRect?, sampleSize: Int): Bitmap? {

        // Sample sizes of zero or below count as 1, so the division below never divides by zero.
        val inSample = max(sampleSize, 1)

        // All negative times share the key -1. The key holds neither glRect nor inSample, so a
        // cached bitmap is returned for any region or sample size.
        val key = ThumbInfo(source, if (this.time < 0) -1 else this.time)
        var bmp = lruCache.get(key)
        if (bmp == null) {
            // Generate a full size Bitmap
            // from the real image source
            bmp = Decoder.fallbackCrop(
                generate(size.width / inSample, size.height / inSample), glRect, inSample)
            // A null result is not cached, so the next call tries again.
            if (bmp != null) {
                lruCache.put(key, bmp)
            }
        }
        return bmp
    }

    override fun decodeSize(): ImageSize {
        // Falls back to ImageSize.EMPTY when the source gives no format info.
        return source.fetchFormatInfo()?.size ?: ImageSize.EMPTY
    }

    override fun getDrawable(): Drawable? {
        // At density 2.0 this requests a 128x128 pixel bitmap.
        val uiDefImgPreviewSize = 64f
        return BitmapDrawable(
            getResources(), getBitmap((uiDensity * uiDefImgPreviewSize).roundToInt(), (uiDefImgPreviewSize * uiDensity).roundToInt(), true, null)
        )
    }

    /**
     * Cache key; two keys are equal when both source and time match.
     */
    class ThumbInfo(val source: VideoSource, val time: Long) {

        override fun equals(other: Any?): Boolean {
            if (other !is ThumbInfo) return false
            return (source == other.source && time == other.time)
        }

        override fun hashCode(): Int {
            var result = source.hashCode()
            // Folds the 64-bit time into 32 bits by xoring its high and low halves.
            result = 31 * result + (time xor (time ushr 32)).toInt()
            return result
        }
    }

    companion object {
        private val lruCacheReference = LazyValue {
            // Capacity is 10 MiB, counted in the units sizeOf returns.
            object : LruCache<ThumbInfo, Bitmap>(1024 * 1024 * 10) {
                public override fun sizeOf(key: ThumbInfo, value: Bitmap?): Int {
                    return if (value != null) {
                        // Counts 4 bytes per pixel, so a 128x128 thumbnail costs 65536 and about
                        // 160 fit.
                        value.height * value.width * 4
                    } else {
                        0
                    }
                }
            }
        }

        /**
         * Created on first access and shared by every decoder instance.
         */
        val lruCache: LruCache<ThumbInfo, Bitmap> by lruCacheReference
    }
}
