package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import model.CallContext
import model.CallRegistry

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
      2 -> (target as RectLayerBase).syncFromState(context.getState(EditorShowState::class.java))
      // Each event advances the frame index by one. The presentation time is derived from that index at
      // the operation's frame rate, so the times stay evenly spaced.
      5 -> {
        val operation = target as RoxVideoCompositionOperation
        if (operation.playbackActive) {
          operation.durationNanos = VideoSource.framesDurationInNano(operation.totalFrames++, operation.frameRate)
          operation.flagAsDirty()
        }
      }
      8 -> (target as BrushToolPanel).updateHistoryItems(context.getState(HistoryState::class.java))
    }
  }
}
