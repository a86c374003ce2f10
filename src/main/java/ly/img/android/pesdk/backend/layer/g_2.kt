package ly.img.android.pesdk.backend.layer

import app.calls.GroundView
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 5 is the preview's EditorShowState.PREVIEW_DIRTY
 * (app.calls.CallRegistry), which renders a frame as the preview's init call does for that event.
 */
class g_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      5 -> (target as GroundView).requestRender(false)
    }
  }
}
