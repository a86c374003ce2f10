package androidx.appcompat.widget

import android.net.Uri
import license.SdkContext
import ly.img.android.pesdk.backend.decoder.ImageFileFormat
import ly.img.android.pesdk.backend.decoder.ImageSource

/**
 * The kind of media a picked Uri points to: 1 an image, 2 a video, 0 anything else. The MIME type
 * comes from the content resolver; without one, a readable image format still counts as an image.
 */
object UriMediaKind {
    @JvmStatic
    fun of(uri: Uri?): Int {
        uri ?: return 0
        // A failing type lookup counts as an unknown type, so the image format probe below still
        // runs.
        val type = try {
            SdkContext.getAppContext().contentResolver.getType(uri)
        } catch (e: Exception) {
            null
        }
        return when {
            // The content is probed only when there is no MIME type; a known non-media type is
            // never decoded.
            type == null -> if (ImageSource.create(uri).getImageFormat().let { it != null && it != ImageFileFormat.UNSUPPORTED }) 1 else 0
            type.startsWith("image/") -> 1
            type.startsWith("video/") -> 2
            else -> 0
        }
    }
}
