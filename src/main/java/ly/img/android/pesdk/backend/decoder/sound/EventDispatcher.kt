/*
 * Maps an integer kind to one fixed handler, so a single CallAction class serves many registered
 * listeners. invoke casts target to the type that its kind expects. It then either calls the
 * target directly or checks which named states the context carries and runs the matching work.
 * Most panel and title-bar work is posted to the main thread, and the other calls run on the
 * thread that invokes the action. Any kind not listed, including 6 and 7, falls through to the
 * sprite duration panel.
 */
package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.backend.decoder.VideoSource
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionHistoryTask
import ly.img.android.pesdk.ui.panels.TextOptionLoadTask
import ly.img.android.pesdk.ui.panels.TextOptionRegisterTask
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import ly.img.android.pesdk.ui.widgets.TitleBarFirstTask
import ly.img.android.pesdk.ui.widgets.TitleBarSecondTask
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimHistoryTask
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimInitTask
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel

/**
 * Routes a state event to its target; [kind] selects the handling.
 */
class EventDispatcher(@JvmField val kind: Int) : CallRegistry.CallAction {

  /**
   * A target of the wrong type for its kind fails the cast with a ClassCastException. changed is
   * used only by kind 0.
   */
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      // This branch passes all three arguments on unchanged.
      0 -> `$AudioSourcePlayer_EventAccessor`.dispatchAppStop(context, target, changed)
      1 -> (target as OverlayLayer).render()
      2 -> (target as RectLayerBase).syncFromState(context.getState(EditorShowState::class.java))
      3 -> {
        val state = target as LoadState
        // Starts the source info load only when the event carries EditorShowState.IS_READY or
        // LoadSettings.SOURCE. Otherwise the call does nothing.
        if (context.hasState("EditorShowState.IS_READY") || context.hasState("LoadSettings.SOURCE")) {
          state.startSourceInfoLoad(context.getState(EditorShowState::class.java))
        }
      }
      4 -> (target as RoxLayerCombineOperation).flagAsDirty()
      // Each event advances the frame index by one. The presentation time is derived from that index at
      // the operation's frame rate, so the times stay evenly spaced.
      5 -> {
        // The pre-increment turns a count of 29 into 30, and 30 is the frame count passed on. When
        // playbackActive is false, neither the count nor the duration changes.
        val operation = target as RoxVideoCompositionOperation
        if (operation.playbackActive) {
          operation.durationNanos = VideoSource.framesDurationInNano(++operation.totalFrames, operation.frameRate)
          operation.flagAsDirty()
        }
      }
      8 -> (target as BrushToolPanel).updateHistoryItems(context.getState(HistoryState::class.java))
      9 -> {
        val panel = target as TextOptionToolPanel
        // The checks are independent, so an event carrying several keys triggers several actions.
        // Only this dispatch and refresh run on the calling thread; the rest are posted to the
        // main thread.
        if (context.hasState("EditorShowState.LAYER_TOUCH_END")) {
          context.dispatch(30, panel, TextOptionCallRegistry.refreshCallback)
        }
        if (context.hasState("TextLayerSettings.CONFIG")) {
          panel.refresh()
        }
        if (context.hasState("HistoryState.UNDO") || context.hasState("HistoryState.REDO") || context.hasState("HistoryState.HISTORY_CREATED")) {
          ThreadUtils.runOnMainThread(TextOptionHistoryTask(context, panel))
        }
        if (context.hasState("LayerListSettings.LAYER_LIST") || context.hasState("LayerListSettings.SELECTED_LAYER")) {
          ThreadUtils.runOnMainThread(TextOptionLoadTask(panel))
        }
        if (context.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
          ThreadUtils.runOnMainThread(TextOptionRegisterTask(context, panel))
        }
      }
      // The kinds appear out of numeric order, but when matches constants, so the order does not
      // change which branch runs.
      12 -> {
        val bar = target as ImgLyTitleBar
        if (context.hasState("UiStateMenu.ENTER_TOOL")) {
          ThreadUtils.runOnMainThread(TitleBarFirstTask(bar))
        }
        // Leaving a tool posts the same task whether or not the tool is reverted.
        if (context.hasState("UiStateMenu.LEAVE_TOOL") || context.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
          ThreadUtils.runOnMainThread(TitleBarSecondTask(bar))
        }
      }
      10 -> {
        val panel = target as VideoCompositionToolPanel
        // Kinds 10 and 11 test the same keys but post tasks for different panel types.
        if (context.hasState("HistoryState.UNDO") || context.hasState("HistoryState.REDO") || context.hasState("HistoryState.HISTORY_CREATED") ||
          context.hasState("TrimSettings.MUTE_STATE") || context.hasState("VideoState.VIDEO_START") ||
          context.hasState("VideoState.VIDEO_STOP")
        ) {
          ThreadUtils.runOnMainThread(ToolPanelCallRegistry.MenuChangedTask(panel, context))
        }
        if (context.hasState("VideoState.PRESENTATION_TIME") || context.hasState("TrimSettings.START_TIME") ||
          context.hasState("TrimSettings.END_TIME")
        ) {
          ThreadUtils.runOnMainThread(ToolPanelCallRegistry.PanelRefreshTask(panel))
        }
      }
      11 -> {
        val panel = target as VideoCompositionTrimToolPanel
        if (context.hasState("HistoryState.UNDO") || context.hasState("HistoryState.REDO") || context.hasState("HistoryState.HISTORY_CREATED") ||
          context.hasState("TrimSettings.MUTE_STATE") || context.hasState("VideoState.VIDEO_START") ||
          context.hasState("VideoState.VIDEO_STOP")
        ) {
          ThreadUtils.runOnMainThread(VideoCompositionTrimHistoryTask(panel, context))
        }
        if (context.hasState("VideoState.PRESENTATION_TIME") || context.hasState("TrimSettings.START_TIME") ||
          context.hasState("TrimSettings.END_TIME")
        ) {
          ThreadUtils.runOnMainThread(VideoCompositionTrimInitTask(panel))
        }
      }
      else -> (target as SpriteDurationToolPanel).onMenuChanged(context.getState(HistoryState::class.java))
    }
  }
}
