package ly.img.android.pesdk.backend.layer

import app.calls.GroundView
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 6 is the preview's layer list change
 * (app.calls.CallRegistry): new layers are attached and sized, and a frame rendered, as the
 * preview's init call does (updateLayerSizes = attachLayers).
 */
class l_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      6 -> (target as GroundView).apply {
        attachLayers()
        requestRender(false)
      }
    }
  }
}
