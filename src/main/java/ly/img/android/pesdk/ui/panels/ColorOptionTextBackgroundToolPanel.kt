package ly.img.android.pesdk.ui.panels

import androidx.annotation.Keep
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.panels.item.ColorItem

/** The background colour of the selected text layer, also kept as the background of the next text. */
@Keep
class ColorOptionTextBackgroundToolPanel @Keep constructor(stateHandler: StateHandler) : TextToolPanel2(stateHandler) {
    override fun getColor(): Int = currentTextLayerSettings?.stickerConfig?.backgroundColor ?: 0

    override fun setColor(color: Int) {
        // Kept for the next text even when no text layer is selected; only a selected layer is
        // changed and notified.
        uiStateText.backgroundColor = color
        currentTextLayerSettings?.let {
            it.stickerConfig.backgroundColor = color
            it.notifyChange("TextLayerSettings.CONFIG")
        }
    }

    override fun getColorList(): ArrayList<ColorItem> = textConfig.textBackgroundColorList
}
