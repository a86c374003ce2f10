package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.EditorShowState
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 1 is the transform layer's world transformation
 * (AspectLayerCallRegistry), taken as the table's init call takes it.
 */
class LayerStateChangeHandler(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      1 -> (target as TransformLayer).syncFromState(context.getState(EditorShowState::class.java))
    }
  }
}
