package ly.img.android.pesdk.backend.decoder.sound

import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build): 1 is the overlay settings' revert (ExportLayerCallRegistry), 2 is the
 * init call of a rect layer's table (LayerSynchronyCalls), 9 the brush panel's undo
 * (BrushToolCalls), 10 the sticker option panel's background removal (StickerOptionCallRegistry), which
 * updates its toggle as its init call does, 13 the progress view's export finish (ProgressViewCalls), 11 the
 * composition panel's trim end (ToolPanelCallRegistry), which saves its step later as its other
 * composition events do, 12 the trim panel's source info (VideoTrimCallRegistry), which fits the
 * trim slider's zoom to the trimmed range (f_2's piece: f = trimSlider, q = animateZoomToRange).
 */
class ViewStateUpdater(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      1 -> (target as OverlayLayer).apply {
        bitmapUploaded = false
        render()
      }
      2 -> if (context.hasState("EditorShowState.TRANSFORMATION")) {
        (target as RectLayerBase).syncFromState(context.getState(EditorShowState::class.java))
      }
      9 -> (target as BrushToolPanel).updateHistoryItems(context.getState(HistoryState::class.java))
      10 -> (target as StickerOptionToolPanel).refreshToggleOption()
      12 -> (target as VideoTrimToolPanel).trimSlider?.animateZoomToRange(false)
      13 -> (target as ProgressView).updateState(context.getState(ProgressState::class.java))
      11 -> if (!changed) context.dispatch(100, target as VideoCompositionToolPanel, ToolPanelCallRegistry.defaultHandler)
    }
  }
}
