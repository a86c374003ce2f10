package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** The tint of the selected image sticker: its colorize colour. */
@Keep
class ColorOptionStickerTintToolPanel @Keep constructor(stateHandler: StateHandler) : StickerToolPanel2(stateHandler) {
    /**
     * Returns 0 when no image sticker is selected; setColor then changes nothing.
     */
    override fun getColor(): Int = stickerLayerSettings?.colorizeColorValue ?: 0

    override fun setColor(color: Int) {
        stickerLayerSettings?.setColorizeColor(color)
    }
}
