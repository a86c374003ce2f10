package app.listener

import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build), each kind doing what its table's init call does for that event:
 * 10 is the adjustment panel's revert (AdjustmentToolCalls), which moves the slider to the value.
 */
class IntCallEntry(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      10 -> (target as AdjustmentToolPanel).animateSeekSlider()
    }
  }
}
