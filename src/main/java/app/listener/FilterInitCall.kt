package app.listener

import ly.img.android.pesdk.ui.panels.TextOptionLoadTask
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import model.CallContext
import model.CallRegistry

/**
 * A kind-switch call of the event tables, written from the tables that use it (the kinds whose
 * targets are in the build), each kind doing what its table's init call does for that event:
 * 9 is the text option panel's layer list change (TextOptionCallRegistry), which reloads its options.
 */
class FilterInitCall(@JvmField val kind: Int) : CallRegistry.CallAction {
  override fun invoke(context: CallContext, target: Any?, changed: Boolean) {
    when (kind) {
      9 -> ThreadUtils.runOnMainThread(TextOptionLoadTask(target as TextOptionToolPanel))
    }
  }
}
