/*
 * Function object that looks up the UiStateMenu model from the holder's state handler on every
 * invoke.
 */
package ly.img.android.pesdk.ui.widgets

import ly.img.android.pesdk.ui.model.state.UiStateMenu
import state.StateHolder

class MenuStateProvider(private val stateHandlerOwner: StateHolder) : () -> UiStateMenu {
    override fun invoke(): UiStateMenu {
        return stateHandlerOwner.stateHandler.getStateModel(UiStateMenu::class.java)
    }
}
