package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.layer.OverlayLayer

/**
 * Routes a state event to its target; [kind] selects the handling.
 */
class EventDispatcher(@JvmField val kind: Int) : CallRegistry.CallAction {

  /**
   * The kind code is fixed when the dispatcher is built. Any code not listed falls through to the
   * SpriteDurationToolPanel cast.
   */
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      0 -> `$AudioSourcePlayer_EventAccessor`.dispatchAppStop(context, target, changed)
      1 -> (target as OverlayLayer).render()
      2 -> (target as RectLayerBase).syncFromState(context.getState(EditorShowState::class.java))
      8 -> (target as BrushToolPanel).updateHistoryItems(context.getState(HistoryState::class.java))
    }
  }
}
