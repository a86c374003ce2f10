/*
 * Handles clicks in the trim tool's options. Mode 2 toggles playback, and mode 3 removes the
 * current video part from the composition, then dispatches UiStateMenu.ACCEPT_CLICKED.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.OptionItem2

class VideoCompositionTrimItemClickListener(val panel: VideoCompositionTrimToolPanel) :
    ItemAdapter.ItemClickListener<AdapterItem> {

    override fun onItemClick(item: AdapterItem?) {
        val panel = panel
        // Null items, items that are not OptionItem2, and any mode other than 2 or 3 fall through
        // with no effect.
        when ((item as? OptionItem2)?.mode ?: -1) {
            2 -> {
                if (panel.videoState.isPlaying) {
                    panel.videoState.stopPlayback()
                } else {
                    panel.videoState.startPlayback()
                }
            }
            3 -> {
                // With no current video part, removal is skipped, but the accept event is still
                // dispatched.
                panel.videoState.videoPart?.apply {
                    panel.videoCompositionSettings.removeImmediately(this)
                }
                panel.uiStateMenu.dispatchEvent("UiStateMenu.ACCEPT_CLICKED", false)
            }
        }
    }
}
