package ly.img.android.pesdk.backend.layer

import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.BrushToolCalls
import ly.img.android.pesdk.ui.panels.BrushToolPanel

/**
 * Second dispatcher of state callbacks by kind; as with StateChangeListener, the parent must match
 * the type each kind casts to.
 */
class MenuStateListener(val kind: Int) : CallRegistry.CallAction {
        override fun invoke(statusCollector: CallContext, parent: Any?, hasRegistered: Boolean) {
            when (kind) {
                8 -> with(BrushToolCalls.brushStateSaver) {
                    (parent as BrushToolPanel).resetOptions()
                }
            }
        }
    }
