/*
 * Shows a StickerOptionToolPanel's quick option list only while the menu state's current panel
 * equals that panel. Otherwise the list is made INVISIBLE, which keeps its layout space.
 */
package ly.img.android.pesdk.ui.panels

import android.view.View
import model.CallContext
import ly.img.android.pesdk.ui.model.state.UiStateMenu

internal class StickerVisibilityUpdater : CallContext.CallHandler {
    override fun onResult(context: CallContext, stickerOptionPanel: Any?) {
        val stateMenu = context.getState(UiStateMenu::class.java)
        (stickerOptionPanel as StickerOptionToolPanel).quickOptionListView.visibility = when (stateMenu.currentPanel) {
            stickerOptionPanel -> View.VISIBLE
            else -> View.INVISIBLE
        }
    }
}
