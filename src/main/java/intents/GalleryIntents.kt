package intents

import android.content.Intent

/** Intents that let the user pick media from the device's gallery. */
object GalleryIntents {
    /** An intent to pick one item; the caller sets its data, type and MIME types. */
    @JvmStatic
    fun create(): Intent = Intent(Intent.ACTION_PICK)
}
