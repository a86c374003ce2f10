/*
 * Reacts to any DelayedEnumDispatcher change by calling animateModeBar(false, true) on the overlay
 * panel, whatever the value.
 */
package ly.img.android.pesdk.ui.panels

import ly.img.android.pesdk.utils.DelayedEnumDispatcher

internal class OverlayHideListener(private val panel: OverlayToolPanel)
    : DelayedEnumDispatcher.DispatchListener<Enum<*>> {
    override fun onChanged(enumValue: Enum<*>?) {
        panel.animateModeBar(false, true)
    }
}
