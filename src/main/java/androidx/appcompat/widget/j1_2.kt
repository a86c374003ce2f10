package androidx.appcompat.widget

import android.net.Uri
import android.webkit.MimeTypeMap
import license.SdkContext

/** The kind of media a picked Uri holds: 1 an image, 2 a video, 0 anything else. */
object j1_2 {
    @JvmStatic
    fun b(uri: Uri?): Int {
        if (uri == null) return 0
        val type = SdkContext.getContext().contentResolver.getType(uri)
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()))
            ?: return 0
        return when {
            type.startsWith("image/") -> 1
            type.startsWith("video/") -> 2
            else -> 0
        }
    }
}
