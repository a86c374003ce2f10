package ly.img.android.pesdk.utils

import android.content.ContentResolver
import android.net.Uri
import license.SdkContext

/**
 * Turns uris into the form kept in a parcel and back. A resource uri that names its resource by
 * number (android.resource://package/123) is kept by type and name instead, since the numbers
 * change from one build to the next.
 */
object UriConverter {
    @JvmStatic
    fun encode(uri: Uri): Uri {
        val id = if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE && uri.pathSegments.size == 1) {
            uri.lastPathSegment?.toIntOrNull()
        } else null
        if (id == null) return uri
        // The Resources lookups throw Resources.NotFoundException when the id names no resource,
        // so an unknown number fails here instead of being kept.
        val resources = SdkContext.getResources()
        return Uri.parse(
            "android.resource://" + resources.getResourcePackageName(id) + '/' +
                resources.getResourceTypeName(id) + '/' + resources.getResourceEntryName(id)
        )
    }

    /** Encoded uris are readable as they are, so a parcelled uri comes back unchanged. */
    @JvmStatic
    fun decode(uri: Uri): Uri = uri
}
