/*
 * Base for sticker color panels: it takes its color list from the sticker UI config and registers
 * LayerListSettings for history. The panel's work is bracketed by preAttach and onDetached.
 * preAttach captures the selected layer as image sticker settings, and onDetached clears it.
 * Subclasses should read stickerLayerSettings only between those two calls.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.ImageStickerLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigSticker
import ly.img.android.pesdk.ui.panels.item.ColorItem

abstract class StickerToolPanel2 internal constructor(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {

    val layerListSettings = stateHandler[LayerListSettings::class]
    val stickerConfig = stateHandler[UiConfigSticker::class]
    /**
     * Null before attach, after detach, and whenever the selected layer is not an
     * ImageStickerLayerSettings, because the safe cast yields null.
     */
    var stickerLayerSettings: ImageStickerLayerSettings? = null

    final override fun getHistorySettings(): Array<Class<*>> = arrayOf(LayerListSettings::class.java)

    final override fun getColorList(): ArrayList<ColorItem> = stickerConfig.stickerColorList

    final override fun getHistoryLevel(): Int = -2

    final override fun onDetached() {
        super.onDetached()
        stickerLayerSettings = null
    }

    final override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        stickerLayerSettings = layerListSettings.selectedLayer as? ImageStickerLayerSettings
    }

}
