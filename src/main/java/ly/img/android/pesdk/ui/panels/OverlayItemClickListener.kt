/*
 * Applies a tapped overlay to the overlay settings and brings the panel's widgets in line. The
 * item is resolved against the asset config's overlay builder. If nothing resolves, a long toast
 * names the id. Otherwise a blend mode is chosen, the asset and its default intensity are stored,
 * and the preview is marked dirty. Then the option list, the blend-mode list and the slider are
 * synced. For any id but the remove id, the slider and mode bar are shown and the shared
 * stateObservable timer is rearmed.
 */
package ly.img.android.pesdk.ui.panels

import android.widget.Toast
import ly.img.android.pesdk.ui.adapter.AdapterItem
import ly.img.android.pesdk.ui.adapter.ItemAdapter
import ly.img.android.pesdk.ui.panels.item.BlendModeItem
import ly.img.android.pesdk.ui.panels.item.OverlayItem
import app.asset.model.OverlayAsset
import license.SdkContext

internal class OverlayItemClickListener(private val panel: OverlayToolPanel)
    : ItemAdapter.ItemClickListener<AdapterItem>
{
    override fun onItemClick(item: AdapterItem?) {
        val panel = panel

        if (item is OverlayItem) {
            val available = item.resolve(panel.assetConfig.getBuilder(OverlayAsset::class.java))
            val id = item.itemIdentifier

            if (available == null) {
                Toast.makeText(SdkContext.getContext(),
                    "Missing asset data for $id", Toast.LENGTH_LONG).show()
            } else {
                // The remove id skips blend-mode handling and later hides the slider and mode bar
                // instead of showing them.
                val isRemoveId = "imgly_overlay_none" == id
                val settings = panel.overlaySettings

                if (!isRemoveId) {
                    when (available.id) {
                        // Tapping the overlay already set cycles the blend mode rather than
                        // resetting it to the asset's own.
                        settings.overlayAsset.id -> {
                            // Same overlay again: cycle to the next blend mode
                            val modesAdapter = panel.modesAdapter
                            if (modesAdapter != null) {
                                val next = modesAdapter.selectedIndex + 1
                                val itemAt: Any? = modesAdapter.getItemAt(
                                    when {
                                        // Wraps to the first mode. With 4 modes and index 3
                                        // selected, next is 4, so index 0 is used. If that item is
                                        // not a BlendModeItem, the mode stays unchanged.
                                        next >= modesAdapter.itemCount -> 0
                                        else -> next
                                    })
                                when (itemAt) {
                                    is BlendModeItem -> settings.blendMode = itemAt.blendMode
                                }
                            }
                        }
                        else -> {
                            settings.blendMode = available.blendMode
                        }
                    }
                }

                // The intensity is reset to the asset's default on every tap, repeats included.
                settings.overlayAsset = available
                settings.overlayIntensity = available.defaultIntensity
                settings.getLayerList().dispatchEvent("LayerListSettings.PREVIEW_DIRTY", false)

                val listView = panel.optionList
                val itemList = panel.modesList
                val adapter = panel.modesAdapter
                val state = panel.overlaySettings

                listView?.scrollToEntityWithOptions(item, false, true)

                if (itemList != null && adapter != null) {
                    // Looks up the configured entry whose mode equals the mode just chosen. If
                    // none matches, null is passed to selectItem.
                    val selectedItem = panel.uiConfigOverlay.blendModes.find {
                        state.blendMode == it.blendMode
                    }

                    adapter.selectItem(selectedItem)
                    itemList.smoothScrollToPositionCentered(adapter.selectedIndex, true)
                }

                panel.seekSlider?.setValue(state.overlayIntensity)

                if (isRemoveId) {
                    panel.animateSeekSlider(false)
                    panel.animateModeBar(false, false)
                } else {
                    panel.animateSeekSlider(true)
                    panel.animateModeBar(true, false)
                    // Sets the shared timer's due time 2000 ms from now and makes sure its thread
                    // runs. OverlayTouchListener does the same on every touch.
                    panel.stateObservable.apply {
                        dueTime = System.currentTimeMillis() + 2000
                        ensureThreadStarted()
                    }
                }
            }
        }
    }

}
