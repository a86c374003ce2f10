package app.listener

import ly.img.android.pesdk.ui.panels.TextOptionLoadTask
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import app.calls.GroundView
import ly.img.android.pesdk.backend.layer.StickerLayer
import ly.img.android.pesdk.backend.layer.TransformWorldTransformTask
import ly.img.android.pesdk.ui.widgets.ToolContainer
import ly.img.android.pesdk.ui.widgets.ToolContainerMenuTask
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.model.state.VideoState
import model.CallContext
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ui.menu.actions.CancelMenuCalls
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.MenuRefreshTask
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.viewholder.FilterCallRegistry
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 1 is the init call of the sticker layer's table
 * (TransformLayerCallRegistry), which hands the transformation to the layer on the main thread;
 * 7 the preview's LayerListSettings.PREVIEW_DIRTY (app.calls.CallRegistry), which renders a frame
 * as the preview's init call does; 8 the main menu's video stop (MenuToolCalls), which refreshes
 * its items; 9 the text option panel's layer list change (TextOptionCallRegistry), which reloads
 * its options as its init call does; 11 the filter item's init call (FilterCallRegistry), which
 * shows the intensity; 12 the tool container's (ToolStackCalls), which binds the tool stack to it
 * on the main thread; 13 the cancel button's UiStateMenu.LEAVE_TOOL (CancelMenuCalls), which
 * shows or hides it as its other tool events do; 10 the composition panel's trim end
 * (ToolPanelCallRegistry), which updates its times as its init call does; 2 the show state's flip (TransformCalls), which
 * takes the transformation's crop as its rotation does; 3 the video state's export start
 * (ExportTrimCalls), which readies the playback for the export as its init call does.
 */
class FilterInitCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  /**
   * changed is not read. Each kind casts target to its table's type, so a kind used with another
   * target throws ClassCastException.
   */
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    // Kinds not listed here (0, 4 to 6 and above 13) do nothing.
    when (kind) {
      // Work is posted only when the transformation is among the changed states, and the layer
      // update runs on the main thread, not the caller's.
      1 -> if (context.hasState("EditorShowState.TRANSFORMATION")) {
        ThreadUtils.runOnMainThread(TransformWorldTransformTask(target as StickerLayer, context))
      }
      2 -> (target as EditorShowState).updateCrop(context.getState(TransformSettings::class.java))
      // Export is prepared before isExporting is set and the seek to time 0 is requested.
      3 -> (target as VideoState).let {
        VideoState.prepareExport(it)
        it.isExporting = true
        it.seekTime.requestTime(0L)
      }
      7 -> (target as GroundView).requestRender(false)
      8 -> ThreadUtils.runOnMainThread(MenuRefreshTask(target as MenuToolPanel))
      9 -> ThreadUtils.runOnMainThread(TextOptionLoadTask(target as TextOptionToolPanel))
      12 -> if (context.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
        ThreadUtils.runOnMainThread(ToolContainerMenuTask(target as ToolContainer, context))
      }
      // The button is handed to event 30 with CancelMenuCalls' handler instead of being changed
      // here.
      13 -> context.dispatch(30, target as CancelButton, CancelMenuCalls.handler)
      10 -> (target as VideoCompositionToolPanel).updateTimeLabels()
      11 -> if (context.hasState("FilterSettings.INTENSITY")) {
        ThreadUtils.runOnMainThread(FilterCallRegistry.FilterValueTask(target as ImageFilterViewHolder, context))
      }
    }
  }
}
