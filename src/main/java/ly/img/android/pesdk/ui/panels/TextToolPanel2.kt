/*
 * Base for text color panels: it pulls the text UI config and text UI state from the state handler
 * and registers LayerListSettings for history. preAttach casts the selected layer to
 * TextLayerSettings, and onDetached resets it. As a result, currentTextLayerSettings holds a value
 * only between attach and detach.
 */
package ly.img.android.pesdk.ui.panels

import android.content.Context
import android.view.View
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.layer.TextLayerSettings
import ly.img.android.pesdk.backend.model.state.manager.Settings
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.state.UiConfigText
import ly.img.android.pesdk.ui.model.state.UiStateText

abstract class TextToolPanel2 internal constructor(stateHandler: StateHandler) : ColorOptionToolPanel(stateHandler) {

    val textConfig = stateHandler[UiConfigText::class]
    val uiStateText = stateHandler[UiStateText::class]
    /**
     * Null when the selected layer is another layer kind, since the safe cast fails quietly.
     */
    var currentTextLayerSettings: TextLayerSettings? = null
        /**
         * Only this class writes it, so subclasses see the layer captured at attach time.
         */
        private set

    private val layerListSettings = stateHandler[LayerListSettings::class]

    override fun getHistoryLevel(): Int = -2

    override fun getHistorySettings(): Array<Class<*>> = arrayOf(LayerListSettings::class.java)

    override fun onDetached() {
        super.onDetached()
        currentTextLayerSettings = null
    }

    override fun preAttach(context: Context?, view: View) {
        super.preAttach(context, view)
        currentTextLayerSettings = layerListSettings.selectedLayer as? TextLayerSettings
    }

}
