package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem

/** The text colour of the selected text layer, also kept as the colour of the next text. */
@Keep
class ColorOptionTextForegroundToolPanel @Keep constructor(stateHandler: StateHandler) : TextToolPanel2(stateHandler) {
    override fun getColor(): Int = currentTextLayerSettings?.stickerConfig?.color ?: 0

    override fun setColor(color: Int) {
        // Kept for the next text even with no text layer selected; only a selected layer is
        // updated and notified.
        uiStateText.fontColor = color
        currentTextLayerSettings?.let {
            it.stickerConfig.color = color
            it.notifyChange("TextLayerSettings.CONFIG")
        }
    }

    override fun getColorList(): ArrayList<ColorItem> = textConfig.textColorList
}
