package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import model.CallContext
import model.CallRegistry
import ui.menu.actions.AcceptTextButton
import ui.menu.actions.SaveMenuCalls

/** Event call handlers; [a] selects which one runs. */
class g_2(@JvmField val a: Int) : CallRegistry.CallAction {
    /**
     * Dispatch on a: 0..15 pick a handler and any other value falls to the last branch. A target
     * of the wrong type throws ClassCastException.
     */
    override fun invoke(callContext: CallContext, target: Any, settingsChanged: Boolean) {
        when (a) {
            0 -> `$AudioSourcePlayer_EventAccessor`.dispatchNoop(callContext, target, settingsChanged)
            2 -> {
                val config = target as SmartStickerConfig
                if (callContext.hasState("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")) {
                    config.updateWeatherStickers()
                }
            }
            4 -> (target as RoxLayerCombineOperation).flagAsDirty()
            5 -> (target as RoxVideoCompositionOperation).updateAudioPlayback(false)
            15 -> callContext.dispatch(
                30,
                target as AcceptTextButton,
                SaveMenuCalls.callback
            )
            // The first commit's else branch, labelled 16 while kind 6 (GroundView's init call) waits in g_2.2.kt.
            16 -> (target as SpriteDurationToolPanel).onMenuChanged(
                callContext.getState(
                    HistoryState::class.java
                )
            )
        }
    }

}
