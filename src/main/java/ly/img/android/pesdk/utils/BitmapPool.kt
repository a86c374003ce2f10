package ly.img.android.pesdk.utils

import android.graphics.Bitmap

/**
 * Hands out bitmaps to draw into. Nothing gives a bitmap back, so each one is new.
 */
object BitmapPool {
    /**
     * Each call allocates a new bitmap, which then belongs to the caller.
     */
    @JvmStatic
    fun obtain(width: Int, height: Int, config: Bitmap.Config): Bitmap = Bitmap.createBitmap(width, height, config)
}
