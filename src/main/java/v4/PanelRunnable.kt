package v4

import ly.img.android.pesdk.ui.panels.StickerToolPanel

/**
 * Opens the sticker tool's expand view once a category is chosen: [kind] 5 after a sticker
 * category (its grid), 4 after a custom category (its fragment).
 */
class PanelRunnable(private val kind: Int, private val panel: StickerToolPanel) : Runnable {
    override fun run() {
        // Any other kind does nothing, and nothing opens while expandView is null.
        when (kind) {
            4, 5 -> panel.expandView?.animateOpen()
        }
    }
}
