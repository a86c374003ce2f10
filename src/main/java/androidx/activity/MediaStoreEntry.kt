package androidx.activity

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import format.ExportFormat

/** The gallery entry an export writes to (Android 10 and later need no storage permission for it). */
object MediaStoreEntry {
    /**
     * Makes a MediaStore entry named [name] in [folder] for a file of [format] (pictures for
     * images, movies for videos) and returns its Uri, or null when none could be made.
     */
    @JvmStatic
    fun create(context: Context, format: ExportFormat, folder: String, name: String): Uri? {
        // Only a MIME type starting with "video/" goes to the video collection; every other type,
        // audio or unknown included, goes to the images collection.
        val isVideo = format.mimeType.startsWith("video/")
        val values = ContentValues().apply {
            // The format's extension is appended here, so [name] should come without one.
            put(MediaStore.MediaColumns.DISPLAY_NAME, name + format.extension)
            put(MediaStore.MediaColumns.MIME_TYPE, format.mimeType)
            put(MediaStore.MediaColumns.RELATIVE_PATH, folder)
        }
        val collection = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return try {
            // Any exception from the resolver ends in null, the same result as a refused insert.
            context.contentResolver.insert(collection, values)
        } catch (e: Exception) {
            null
        }
    }
}
