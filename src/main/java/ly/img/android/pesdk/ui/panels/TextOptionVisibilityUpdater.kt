/*
 * Shows a TextOptionToolPanel's quick option list only while the menu state's current panel equals
 * that panel. Otherwise the list is made INVISIBLE, which keeps its layout space. A result that is
 * not a TextOptionToolPanel makes the cast throw.
 */
package ly.img.android.pesdk.ui.panels

import android.view.View
import model.CallContext
import ly.img.android.pesdk.ui.model.state.UiStateMenu

internal class TextOptionVisibilityUpdater : CallContext.CallHandler {

    override fun onResult(context: CallContext, DefaultTextOptionPanel: Any?) {
        val stateMenu = context.getState(UiStateMenu::class.java)
        (DefaultTextOptionPanel as TextOptionToolPanel).quickOptionListView.visibility =
                when (stateMenu.currentPanel) {
                    DefaultTextOptionPanel -> View.VISIBLE
                    else -> View.INVISIBLE
                }
    }

}
