package ly.img.android.pesdk.backend.decoder.sound

import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.BrushToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it: 8 is the brush
 * panel's redo (BrushToolCalls).
 */
class RedoEventCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      8 -> (target as BrushToolPanel).updateHistoryItems(context.getState(HistoryState::class.java))
    }
  }
}
