package listener

import ly.img.android.pesdk.ui.panels.TextOptionLoadTask
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build), each kind doing what its table's init call does for that event:
 * 9 is the sticker option panel's layer touch end (StickerOptionCallRegistry), which saves its step
 * later; 10 the text option panel's layer selection (TextOptionCallRegistry), which reloads its options.
 */
class LayerEventCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      9 -> context.dispatch(30, target as StickerOptionToolPanel, StickerOptionCallRegistry.historyCallback)
      10 -> ThreadUtils.runOnMainThread(TextOptionLoadTask(target as TextOptionToolPanel))
    }
  }
}
