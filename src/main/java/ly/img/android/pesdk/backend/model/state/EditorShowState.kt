package ly.img.android.pesdk.backend.model.state

import ly.img.android.pesdk.backend.model.state.manager.ImglyState

/**
 * What the editor shows. The editor sets it ready, then dispatches EditorShowState.IS_READY.
 */
class EditorShowState : ImglyState() {
    @Volatile
    @JvmField
    var isReady = false
}
