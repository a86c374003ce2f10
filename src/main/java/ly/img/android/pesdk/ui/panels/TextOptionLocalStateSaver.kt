/*
 * Saves a TextOptionToolPanel's local state, but only when the current tool's configured panel
 * class is exactly that panel's class. Any other result type makes the cast throw.
 */
package ly.img.android.pesdk.ui.panels

import model.CallContext
import ly.img.android.pesdk.ui.model.state.UiStateMenu

internal class TextOptionLocalStateSaver : CallContext.CallHandler {

    override fun onResult(context: CallContext, textOptionToolPanel: Any?) {
        val stateMenu = context.getState(UiStateMenu::class.java)
        val toolPanel: AbstractToolPanel = textOptionToolPanel as TextOptionToolPanel

        if (stateMenu.currentTool?.config?.panelClass == toolPanel::class.java) {
            toolPanel.saveLocalState()
        }
    }

}
