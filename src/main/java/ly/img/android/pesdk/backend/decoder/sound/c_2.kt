package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton
import ly.img.android.pesdk.utils.ThreadUtils
import model.CallContext
import model.CallRegistry
import ui.menu.actions.AcceptRefreshTask
import ui.menu.actions.AcceptVisibilityTask

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): its uses are 6, the preview's pause (app.calls.CallRegistry), to
 * which nothing in the build tells a reaction (the preview's init call has none), so it does not
 * act, 7 and 8, the tool stack's accept and cancel clicks (uistate.MenuStateFactory), which leave
 * the tool keeping or undoing its changes, and 13, the accept button's init call (ToolMenuCalls),
 * which shows or hides the button for the source and refreshes it for the tool events on the main
 * thread, as the save button's init call does.
 */
class c_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      7 -> (target as UiStateMenu).closeToolPanel(false)
      8 -> (target as UiStateMenu).closeToolPanel(true)
      13 -> {
        val button = target as AcceptButton
        if (context.hasState("LoadState.SOURCE_INFO")) {
          ThreadUtils.runOnMainThread(AcceptVisibilityTask(context, button))
        }
        if (context.hasState("UiStateMenu.ENTER_TOOL") || context.hasState("UiStateMenu.LEAVE_TOOL") || context.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(AcceptRefreshTask(context, button))
        }
      }
    }
  }
}
