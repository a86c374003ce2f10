/*
 * Turns a gallery pick result into video segments and hands them to AddVideosAction on the main
 * thread. A result is ignored if it has no intent or is not RESULT_OK. Several selections arrive
 * in clipData, and a single one arrives in data.
 */
package ly.img.android.pesdk.ui.widgets

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.appcompat.widget.UriMediaKind
import com.simplemobiletools.gallery.prp.R
import editor.BaseEditorActivity
import extensions.UriResolver
import license.SdkContext
import ly.img.android.pesdk.utils.ThreadUtils
import model.VideoSegment

internal class GalleryResultListener(private val composer: VideoComposerView) : BaseEditorActivity.ActivityResultCallback {

    override fun onResult(data: Intent?, resultCode: Int) {
        if (data != null && resultCode == Activity.RESULT_OK) {

            val newItems = ArrayList<VideoSegment>()

            val clipData = data.clipData
            if (clipData != null) {
                // In a multi-selection, items that cannot be resolved or are unsupported are
                // skipped silently. Only the single-item path shows a toast.
                for (i in 0 until clipData.itemCount) {
                    val item = clipData.getItemAt(i)
                    // Each URI is resolved through the composer's state handler before its kind is
                    // checked.
                    val uri = item.uri?.run { UriResolver.resolve(composer.stateHandler, this) }

                    // Check if the source type is supported
                    if (uri != null && UriMediaKind.of(uri) == 2) {
                        newItems.add(VideoSegment(uri))
                    }
                }
            } else {
                val uri = data.data?.run { UriResolver.resolve(composer.stateHandler, this) }

                // Check if the source type is supported
                if (uri != null && UriMediaKind.of(uri) == 2) {
                    newItems.add(VideoSegment(uri))
                } else {
                    val context = SdkContext.getContext()
                    Toast.makeText(context, R.string.imgly_unknown_source_from_gallery, Toast.LENGTH_LONG).show()
                }
            }

            // This runs even when newItems is empty, and then only the adapter refresh happens.
            ThreadUtils.runOnMainThread(AddVideosAction(newItems, composer))
        }
    }
}
