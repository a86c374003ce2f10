package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.base.RenderLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.panels.MenuRegisterTask
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimHistoryTask
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 0 is the audio player's editor pause, 1 the overlay layer's new backdrop
 * (ExportLayerCallRegistry), 2 a render layer's world transformation (LayerMainThreadCalls), 9 the
 * main menu's tool stack change (MenuToolCalls), which shows its quick options as its init call does,
 * 11 the composition trim panel's video start (VideoCompositionTrimCallRegistry), which updates it, 10
 * the composition panel's (ToolPanelCallRegistry), which updates its quick options as its init call does, 12
 * the title bar's leave with revert (MenuEventCalls), which shows the tool's title below as its init call does.
 */
class BackdropCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    // Kinds not listed do nothing. A target of a type other than the one its kind expects throws
    // ClassCastException.
    when (kind) {
      0 -> `$AudioSourcePlayer_EventAccessor`.dispatchAppPause(context, target, changed)
      // The flag is cleared before render() so that render sees it false.
      1 -> (target as OverlayLayer).apply {
        bitmapUploaded = false
        render()
      }
      2 -> (target as RenderLayerBase).onWorldTransformationChanged(context.getState(EditorShowState::class.java))
      // Kinds 9, 11 and 10 are handed to ThreadUtils.runOnMainThread, while kinds 1, 2 and 12 run
      // on the calling thread.
      9 -> ThreadUtils.runOnMainThread(MenuRegisterTask(context, target as MenuToolPanel))
      12 -> (target as ImgLyTitleBar).showTitleFromStateAnimated()
      // The when matches by value, so listing 11 before 10 changes nothing.
      11 -> ThreadUtils.runOnMainThread(VideoCompositionTrimHistoryTask(target as VideoCompositionTrimToolPanel, context))
      10 -> ThreadUtils.runOnMainThread(ToolPanelCallRegistry.MenuChangedTask(target as VideoCompositionToolPanel, context))
    }
  }
}
