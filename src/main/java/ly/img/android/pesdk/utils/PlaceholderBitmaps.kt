package ly.img.android.pesdk.utils

import android.graphics.Bitmap
import android.graphics.Color

/** Bitmaps drawn where an image is not there yet. */
object PlaceholderBitmaps {
    /** A dark grey pixel, stretched over a video frame whose thumbnail is still loading. */
    @JvmField
    val EMPTY: Bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
}
