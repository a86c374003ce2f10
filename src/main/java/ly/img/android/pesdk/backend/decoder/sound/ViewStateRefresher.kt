package ly.img.android.pesdk.backend.decoder.sound

import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 1 is the init call of the overlay layer's table
 * (ExportLayerCallRegistry), 9 is the brush panel's layer list change (BrushToolCalls), which
 * resets its options as the panel's init call does for that event; 14 the progress view's export
 * progress (ProgressViewCalls), shown as its init call shows it; 11 the text option panel's layer touch end
 * (TextOptionCallRegistry), which saves its step later as the init call does; 10 the sticker option
 * panel's tint colour (StickerOptionCallRegistry), which shows the sticker's colours; 13 the video trim
 * panel's trim end (VideoTrimCallRegistry), which updates its times as its init call does; 12 the
 * composition panel's trim start (ToolPanelCallRegistry), which saves its step later as its other
 * composition events do.
 */
class ViewStateRefresher(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      1 -> (target as OverlayLayer).apply {
        if (context.hasState("OverlaySettings.INTENSITY") || context.hasState("OverlaySettings.BLEND_MODE")) {
          render()
        }
        if (context.hasState("OverlaySettings.STATE_REVERTED") || context.hasState("OverlaySettings.BACKDROP") ||
          context.hasState("EditorSaveState.EXPORT_DONE")
        ) {
          bitmapUploaded = false
          render()
        }
      }
      9 -> (target as BrushToolPanel).resetOptions()
      10 -> (target as StickerOptionToolPanel).refreshSpriteValues()
      11 -> context.dispatch(30, target as TextOptionToolPanel, TextOptionCallRegistry.refreshCallback)
      12 -> if (!changed) context.dispatch(100, target as VideoCompositionToolPanel, ToolPanelCallRegistry.defaultHandler)
      13 -> (target as VideoTrimToolPanel).updateTimeLabels()
      14 -> (target as ProgressView).updateProgress(context.getState(ProgressState::class.java))
    }
  }
}
