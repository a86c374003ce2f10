package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler

/** The ink colour of the selected image sticker: its solid colour. */
@Keep
class ColorOptionStickerInkToolPanel @Keep constructor(stateHandler: StateHandler) : StickerToolPanel2(stateHandler) {
    /**
     * Returns 0 when no image sticker is selected; setColor then changes nothing.
     */
    override fun getColor(): Int = stickerLayerSettings?.solidColorValue ?: 0

    override fun setColor(color: Int) {
        stickerLayerSettings?.setSolidColor(color)
    }
}
