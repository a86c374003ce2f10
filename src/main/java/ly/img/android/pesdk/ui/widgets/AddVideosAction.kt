/*
 * Appends each given segment to the composition held by the composer's state handler, then
 * refreshes the composer's adapter once at the end. If the composition has no parts yet, the
 * segment's URI also becomes the load source, but only when no source is set. Each append happens
 * under the part-list write lock and is followed by a start-time update and two events.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import model.VideoSegment

/**
 * Adds the given parts to the video composition
 */
class AddVideosAction(private val parts: List<VideoSegment>, private val composer: VideoComposerView) : () -> Unit {

    override fun invoke() {
        for (part in parts) {
            // add part
            val videoSettings = composer.stateHandler[VideoCompositionSettings::class.java]
            if (videoSettings.parts.isEmpty()) {
                // Use the part as load source if none is set
                videoSettings.getStateModel(LoadSettings::class).let {
                    if (it.source == null) {
                        it.source = part.videoSource.getSourceAsUri()
                    }
                }
            }
            // add part
            if (videoSettings.isComposition()) {
                videoSettings.acquirePartListWriteLock()
                try {
                    // The wrapper gets a back-reference to the settings before it is added to the
                    // list.
                    videoSettings.parts.add(VideoCompositionSettings.VideoPart(part).apply {
                        settings = videoSettings
                    })
                } finally {
                    // This is in finally, so an exception from add cannot leave the list locked.
                    videoSettings.releasePartListWriteLock()
                }

                videoSettings.updateStartTime(true)
                videoSettings.dispatchEvent("VideoCompositionSettings.VIDEO_ADDED", false)
                videoSettings.dispatchEvent("VideoCompositionSettings.VIDEO_LIST_CHANGED", false)
            }
        }
        composer.adapter?.notifyDataSetChanged()
    }
}
