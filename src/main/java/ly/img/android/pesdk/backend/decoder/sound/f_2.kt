package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import app.calls.GroundView
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation
import model.CallContext
import model.CallRegistry
import ui.menu.actions.AcceptTextButton
import ui.menu.actions.SaveMenuCalls

/** Event call handlers; [a] selects which one runs. */
class f_2(@JvmField val a: Int) : CallRegistry.CallAction {
    /**
     * Dispatch on a: 0..14 pick a handler and any other value falls to the last branch. Each
     * branch casts target, so a target of the wrong type throws ClassCastException.
     */
    override fun invoke(callContext: CallContext, target: Any, settingsChanged: Boolean) {
        when (a) {
            0 -> `$AudioSourcePlayer_EventAccessor`.dispatchMuteChange(callContext, target, settingsChanged)
            5 -> (target as RoxLayerCombineOperation).flagAsDirty()
            7 -> (target as GroundView).invalidate()
            3 -> (target as SmartStickerConfig).updateWeatherStickers()
            6 -> (target as RoxVideoCompositionOperation).updateAudioPlayback(false)
            // The cast is checked first, then the delayed call is posted with a delay value of 30.
            // It does not run inline.
            14 -> callContext.dispatch(30,
                target as AcceptTextButton,
                SaveMenuCalls.callback
            )
            else -> (target as SpriteDurationToolPanel).onMenuChanged(callContext.getState(HistoryState::class.java))
        }
    }

}
