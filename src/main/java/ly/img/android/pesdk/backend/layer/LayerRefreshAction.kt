package ly.img.android.pesdk.backend.layer

import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel
import ly.img.android.pesdk.ui.panels.ColorPipetteTask
import ly.img.android.pesdk.utils.ThreadUtils
import model.CallContext
import model.CallRegistry

/**
 * Dispatches a state event to the handler selected by [kind].
 */
class LayerRefreshAction(
    val kind: Int,
) : CallRegistry.CallAction {
    /**
     * This uses the same kind-based cast scheme as LayerUpdateAction, but the else branch here
     * covers every kind above 14.
     */
    override fun invoke(context: CallContext, target: Any?, isFirstCall: Boolean) {
        when (kind) {
            7 -> (target as ColorOptionToolPanel).apply {
                if (context.hasState("ColorPipetteState.COLOR")) {
                    ThreadUtils.runOnMainThread(ColorPipetteTask(this))
                }
            }
        }
    }
}
