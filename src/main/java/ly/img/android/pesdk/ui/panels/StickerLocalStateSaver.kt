/*
 * Saves the local state of a StickerOptionToolPanel, but only when the current tool's configured
 * panel class is exactly that panel's class. Any other result type makes the cast throw.
 */
package ly.img.android.pesdk.ui.panels

import model.CallContext
import ly.img.android.pesdk.ui.model.state.UiStateMenu

internal class StickerLocalStateSaver : CallContext.CallHandler {

    override fun onResult(context: CallContext, stickerOptionPanel: Any?) {
        val stateMenu = context.getState(UiStateMenu::class.java)
        val toolPanel: AbstractToolPanel = stickerOptionPanel as StickerOptionToolPanel

        if (stateMenu.currentTool?.config?.panelClass == toolPanel::class.java) {
            toolPanel.saveLocalState()
        }
    }

}
