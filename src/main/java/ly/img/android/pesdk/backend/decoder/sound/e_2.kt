package ly.img.android.pesdk.backend.decoder.sound

import app.calls.GroundView
import model.CallContext
import model.CallRegistry
import ui.menu.actions.AcceptTextButton
import ui.menu.actions.SaveVisibilityTask

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 6 is the preview's transformation on the main thread
 * (app.calls.CallRegistry): the view takes it, as the preview's init call does; 13 is the save
 * button's source info (SaveMenuCalls), which shows or hides it as its init call does.
 */
class e_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      6 -> app.calls.CallRegistry.ShowStateRunnable(target as GroundView, context).run()
      13 -> SaveVisibilityTask(context, target as AcceptTextButton).run()
    }
  }
}
