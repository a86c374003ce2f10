package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.ui.widgets.ImageSourceView
import ly.img.android.pesdk.utils.WeakCallSet

/**
 * The image source views of the editor that are attached to a window (held weakly).
 */
class ProviderState : ImglyState() {
    /**
     * Weak, so a view that is dropped elsewhere leaves the set without a removal.
     */
    @JvmField
    val sourceViews = WeakCallSet<ImageSourceView>()
}
