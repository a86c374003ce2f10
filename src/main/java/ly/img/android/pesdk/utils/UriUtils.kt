package ly.img.android.pesdk.utils

import android.net.Uri
import android.util.Base64
import license.SdkContext
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.security.MessageDigest

object UriUtils {
    private const val ANDROID_ASSET = "/android_asset/"

    /**
     * The path inside the app's assets that an `asset:` uri or a `file:///android_asset/` uri
     * points at, or null for any other uri.
     */
    @JvmStatic
    fun getAssetPath(uri: Uri): String? {
        // An opaque uri such as "mailto:x" has no path and gives null.
        val path = uri.path ?: return null
        return when {
            uri.scheme == "asset" -> ((uri.authority ?: "") + path).trimStart('/')
            uri.scheme == "file" && path.startsWith(ANDROID_ASSET) -> path.substring(ANDROID_ASSET.length)
            else -> null
        }
    }

    /** A stream that writes to [uri]: a file directly, any other uri through the content resolver. */
    @JvmStatic
    fun openOutputStream(uri: Uri): OutputStream? =
        if (uri.scheme == "file") FileOutputStream(uri.path) else SdkContext.getContext().contentResolver.openOutputStream(uri)

    /** Refuses a uri that has no scheme, which no stream can be opened for. */
    @JvmStatic
    fun checkUri(uri: Uri) {
        // require throws IllegalArgumentException.
        require(uri.scheme != null) { "Uri without a scheme: $uri" }
    }

    /**
     * Writes the bytes of a Base64 string to a file in the cache (named by their MD5, so the same
     * string gives the same file) and returns its uri.
     */
    @JvmStatic
    fun fromBase64String(base64String: String): Uri {
        // Base64.decode throws IllegalArgumentException on text that is not valid Base64.
        val bytes = Base64.decode(base64String, Base64.DEFAULT)
        // Each byte becomes two lowercase hex digits, so the name is always 32 characters long.
        val name = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
        val file = File(SdkContext.getContext().cacheDir, "base64_$name")
        // A file that already exists is reused as it is, since its name comes from the same bytes.
        if (!file.exists()) file.writeBytes(bytes)
        return Uri.fromFile(file)
    }
}
