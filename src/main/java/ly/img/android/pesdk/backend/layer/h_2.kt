package ly.img.android.pesdk.backend.layer

import app.calls.GroundView
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 5 is the preview's resume (app.calls.CallRegistry): a
 * direct call marks the content changed and forces a frame (SynchronyCallHandler's preview case,
 * needsRefresh = needsRedraw, refresh = requestRender).
 */
class h_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      5 -> (target as GroundView).apply {
        if (!changed) {
          needsRedraw = true
          requestRender(true)
        }
      }
    }
  }
}
