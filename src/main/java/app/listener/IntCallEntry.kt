package app.listener

import app.calls.GroundView
import ly.img.android.pesdk.backend.layer.FocusLayer
import ly.img.android.pesdk.backend.layer.TextSpriteLayer
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.MenuRefreshTask
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build), each kind doing what its table's init call does for that event: 1 is
 * the focus layer's transformation (LayerCallRegistry), 2 the text layer's (FlipLayerCallRegistry),
 * 8 the preview's crop move (app.calls.CallRegistry), which renders a frame as the preview's init
 * call does, 10 the adjustment panel's revert (AdjustmentToolCalls), which moves the slider to the
 * value, 11 the main menu's background removal (MenuToolCalls), which refreshes its items, 12 the
 * sticker option panel's reselected layer (StickerOptionCallRegistry), which saves its step later.
 */
class IntCallEntry(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      1 -> (target as FocusLayer).syncFromState(context.getState(EditorShowState::class.java))
      2 -> (target as TextSpriteLayer).onWorldTransformationChanged(context.getState(EditorShowState::class.java))
      8 -> (target as GroundView).requestRender(false)
      10 -> (target as AdjustmentToolPanel).animateSeekSlider()
      11 -> ThreadUtils.runOnMainThread(MenuRefreshTask(target as MenuToolPanel))
      12 -> context.dispatch(30, target as StickerOptionToolPanel, StickerOptionCallRegistry.historyCallback)
    }
  }
}
