package ly.img.android.pesdk.utils

import android.net.Uri

object UriUtils {
    private const val ANDROID_ASSET = "/android_asset/"

    /**
     * The path inside the app's assets that an `asset:` uri or a `file:///android_asset/` uri
     * points at, or null for any other uri.
     */
    @JvmStatic
    fun getAssetPath(uri: Uri): String? {
        val path = uri.path ?: return null
        return when {
            uri.scheme == "asset" -> ((uri.authority ?: "") + path).trimStart('/')
            uri.scheme == "file" && path.startsWith(ANDROID_ASSET) -> path.substring(ANDROID_ASSET.length)
            else -> null
        }
    }
}
