package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.base.RenderLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionRegisterTask
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.ui.panels.MenuRefreshTask
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimHistoryTask
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 0 is the audio player's editor resume, 1 the overlay layer's new blend mode
 * (ExportLayerCallRegistry), 2 the init call of a render layer's table (LayerMainThreadCalls), 8 the
 * brush panel's new history step (BrushToolCalls), 9 the main menu's video start (MenuToolCalls), which
 * refreshes its items as its init call does, 10 the text option panel's tool stack change
 * (TextOptionCallRegistry), which updates its quick options' visibility as the init call does, 12 the
 * composition trim panel's video stop (VideoCompositionTrimCallRegistry), which updates it, 11 the
 * composition panel's (ToolPanelCallRegistry), which updates its quick options as its init call does, 13 the title
 * bar's leave (MenuEventCalls), which shows the tool's title below as its init call does.
 */
class BlendModeCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    // Kinds not listed, such as 3 to 7, do nothing, and changed reaches only kind 0.
    when (kind) {
      0 -> `$AudioSourcePlayer_EventAccessor`.dispatchAppResume(context, target, changed)
      // Unlike kind 1 of BackdropCall, this leaves bitmapUploaded as it is.
      1 -> (target as OverlayLayer).render()
      // This does nothing unless the context holds the transformation state.
      2 -> if (context.hasState("EditorShowState.TRANSFORMATION")) {
        (target as RenderLayerBase).onWorldTransformationChanged(context.getState(EditorShowState::class.java))
      }
      // HistoryState is read from the context at call time.
      8 -> (target as BrushToolPanel).updateHistoryItems(context.getState(HistoryState::class.java))
      // Kinds 9, 10, 12 and 11 are handed to runOnMainThread, while 1, 2, 8 and 13 run on the
      // calling thread.
      9 -> ThreadUtils.runOnMainThread(MenuRefreshTask(target as MenuToolPanel))
      10 -> ThreadUtils.runOnMainThread(TextOptionRegisterTask(context, target as TextOptionToolPanel))
      13 -> (target as ImgLyTitleBar).showTitleFromStateAnimated()
      // The branch is picked by value, not order, so listing 12 before 11 changes nothing.
      12 -> ThreadUtils.runOnMainThread(VideoCompositionTrimHistoryTask(target as VideoCompositionTrimToolPanel, context))
      11 -> ThreadUtils.runOnMainThread(ToolPanelCallRegistry.MenuChangedTask(target as VideoCompositionToolPanel, context))
    }
  }
}
