/*
 * Turns clicks on the composition tool's option items into panel actions by mode. Mode 0 toggles
 * playback, 1 undoes and 2 redoes the panel's local state.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.OptionItem2

class VideoCompositionToolItemClickListener(val panel: VideoCompositionToolPanel) :
    ItemAdapter.ItemClickListener<AdapterItem> {

    override fun onItemClick(item: AdapterItem?) {
        // Null items and items that are not OptionItem2 map to -1 and match no branch, so the
        // click is ignored.
        when ((item as? OptionItem2)?.mode ?: -1) {
            0 -> {
                if (panel.videoState.isPlaying) {
                    panel.videoState.stopPlayback()
                } else {
                    panel.videoState.startPlayback()
                }
            }
            1 -> {
                panel.undoLocalState()
            }
            2 -> {
                panel.redoLocalState()
            }
        }
    }
}
