package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import app.calls.GroundView
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 5 is the preview's resume (app.calls.CallRegistry): a
 * direct call marks the content changed and forces a frame (SynchronyCallHandler's preview case,
 * needsRefresh = needsRedraw, refresh = requestRender), 1 the init call of the transformation's table
 * (LoadInfoCalls): on the source info it takes the source's size as its image.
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
      1 -> if (context.hasState("LoadState.SOURCE_INFO")) {
        (target as TransformSettings).updateImageSize(context.getState(LoadState::class.java))
      }
    }
  }
}
