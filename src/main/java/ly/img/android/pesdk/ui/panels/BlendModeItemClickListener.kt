/*
 * Handles taps in an OverlayToolPanel's blend-mode list: a tapped BlendModeItem becomes the
 * overlay's blend mode, the list scrolls to it, and the layer list gets a PREVIEW_DIRTY event.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.BlendModeItem

internal class BlendModeItemClickListener(private val panel: OverlayToolPanel)
    : ItemAdapter.ItemClickListener<AdapterItem>
{

    override fun onItemClick(item: AdapterItem?) {
        val panel = panel
        val settings = panel.overlaySettings
        // Null and any other item type are ignored.
        if (item is BlendModeItem) {
            settings.blendMode = item.blendMode
            val listView = panel.modesList
            listView?.scrollToEntityWithOptions(item, false, true)
            panel.overlaySettings
                    .getLayerList()
                    .dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)
        }
    }

}
