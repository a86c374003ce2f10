package ly.img.android.pesdk.backend.decoder.sound

import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): its one use, 6, is the preview's pause (app.calls.CallRegistry), to
 * which nothing in the build tells a reaction (the preview's init call has none), so no kind acts.
 */
class c_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
  }
}
