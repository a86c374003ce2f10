/*
 * Passes sticker option items whose mode is in allowedTypes. Mode 15 first syncs its activated
 * flag with the sticker's removeBackground setting and marks the item changed in the list adapter
 * when the flag differs. It then passes only while the panel is flipped.
 */
package ly.img.android.pesdk.ui.panels

import app.itemlist.FilteredIdItemList
import ly.img.android.pesdk.ui.panels.item.OptionItem2
import ly.img.android.pesdk.ui.panels.item.RemoveBackgroundItem

internal class StickerOptionFilter(
        private val allowedTypes: ArrayList<Int>,
        private val panel: StickerOptionToolPanel)
    :
        FilteredIdItemList.Filter<OptionItem2> {

    override fun accept(item: OptionItem2?): Boolean {
        val caseItem = item as OptionItem2
        val type: Int = caseItem.mode
        val accepts = allowedTypes.contains(type)

        if (accepts) {
            if (15 == type) {
                val removeBackgroundItem = caseItem as? RemoveBackgroundItem
                // Missing sticker settings count as removeBackground false.
                val checked = panel.stickerSettings?.removeBackground ?: false

                // A mode-15 item that is not a RemoveBackgroundItem is still marked changed on
                // every call.
                if (!(removeBackgroundItem != null && checked == removeBackgroundItem.activated)) {
                    removeBackgroundItem?.activated = checked
                    panel.listAdapter.markItemChanged(caseItem)
                }

                return panel.flipped
            }
            return true
        }

        return false
    }

}
