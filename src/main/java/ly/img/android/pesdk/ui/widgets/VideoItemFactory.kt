/*
 * Wraps the given Part in a new VideoItem on each call.
 */
package ly.img.android.pesdk.ui.widgets

import model.Part

internal object VideoItemFactory : (Part) -> VideoComposerView.VideoItem {

    override fun invoke(p1: Part): VideoComposerView.VideoItem {
        return VideoComposerView.VideoItem(p1)
    }
}
