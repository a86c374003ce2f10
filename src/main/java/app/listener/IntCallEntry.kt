package app.listener

import app.calls.GroundView
import ly.img.android.pesdk.backend.layer.FocusLayer
import ly.img.android.pesdk.backend.layer.TextSpriteLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoState
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.MenuRefreshTask
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.widgets.SliderUpdateTask
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.ui.panels.TransformInitTask
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimHistoryTask
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.viewholder.OverlayCallRegistry
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build), each kind doing what its table's init call does for that event: 1 is
 * the focus layer's transformation (LayerCallRegistry), 2 the text layer's (FlipLayerCallRegistry),
 * 8 the preview's crop move (app.calls.CallRegistry), which renders a frame, 10 the adjustment panel's
 * revert (AdjustmentToolCalls), which moves the slider to the value, 11 the main menu's background
 * removal (MenuToolCalls), which refreshes its items, 12 the sticker option panel's reselected layer
 * (StickerOptionCallRegistry), which saves its step later, 13 the transform panel's aspect
 * (TransformCallRegistry), which selects it in the list, 14 the composition trim panel's new history
 * step (VideoCompositionTrimCallRegistry), which updates it, 15 the overlay item's init call
 * (OverlayCallRegistry), which shows the intensity, 16 the trim slider's video start time
 * (ThreadCallRegistry), which reloads it as its init call does; 3 the show state's size change
 * (TransformCalls), which fits the image again, 4 the video state's source info (ExportTrimCalls),
 * which takes the trim range, each as its init call does.
 */
class IntCallEntry(@JvmField val kind: Int) : CallRegistry.CallAction {
  /**
   * changed is not read. Target is cast to the type of each kind's table, so a mismatch throws
   * ClassCastException.
   */
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    // Kinds 0, 5 to 7, 9 and above 16 do nothing.
    when (kind) {
      // Kinds 1 to 4 run at once on the calling thread, reading the state they need from context.
      1 -> (target as FocusLayer).syncFromState(context.getState(EditorShowState::class.java))
      2 -> (target as TextSpriteLayer).onWorldTransformationChanged(context.getState(EditorShowState::class.java))
      3 -> (target as EditorShowState).onLoadStateChanged(context.getState(LoadState::class.java))
      4 -> (target as VideoState).updateTrimRange()
      8 -> (target as GroundView).requestRender(false)
      10 -> (target as AdjustmentToolPanel).animateSeekSlider()
      // From kind 11 on, panel and slider updates are posted to the main thread, except 12, which
      // dispatches event 30 instead.
      11 -> ThreadUtils.runOnMainThread(MenuRefreshTask(target as MenuToolPanel))
      12 -> context.dispatch(30, target as StickerOptionToolPanel, StickerOptionCallRegistry.historyCallback)
      13 -> ThreadUtils.runOnMainThread(TransformInitTask(target as TransformToolPanel))
      14 -> ThreadUtils.runOnMainThread(VideoCompositionTrimHistoryTask(target as VideoCompositionTrimToolPanel, context))
      // The overlay item updates only when the intensity is among the changed states.
      15 -> if (context.hasState("OverlaySettings.INTENSITY")) {
        ThreadUtils.runOnMainThread(OverlayCallRegistry.OverlayValueTask(target as OverlayViewHolder, context))
      }
      16 -> ThreadUtils.runOnMainThread(SliderUpdateTask(target as TrimSlider))
    }
  }
}
