package ly.img.android.pesdk.backend.decoder.sound

import app.calls.GroundView
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 6 is the preview's stage overlap (app.calls.CallRegistry),
 * which fits the image again as the preview's init call does.
 */
class ResetZoomCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      6 -> (target as GroundView).resetZoom()
    }
  }
}
