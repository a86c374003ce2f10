package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import app.calls.GroundView
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 5 is the preview's EditorShowState.PREVIEW_DIRTY
 * (app.calls.CallRegistry), which renders a frame as the preview's init call does for that event, 1 the
 * transformation's LoadState.SOURCE_INFO (LoadInfoCalls), which takes the source's size as its image.
 */
class g_2(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      5 -> (target as GroundView).requestRender(false)
      1 -> (target as TransformSettings).updateImageSize(context.getState(LoadState::class.java))
    }
  }
}
