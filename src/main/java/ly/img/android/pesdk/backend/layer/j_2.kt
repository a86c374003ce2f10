package ly.img.android.pesdk.backend.layer

import app.calls.GroundView
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 5 is the preview's new background colour
 * (app.calls.CallRegistry), taken and rendered as the preview's init call does.
 */
class j_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      5 -> (target as GroundView).apply {
        backgroundColor = context.getState(LayerListSettings::class.java).backgroundColor
        requestRender(false)
      }
    }
  }
}
