/*
 * Runs one event handler picked by the integer given at construction. invoke casts the untyped
 * target to the type that branch needs and calls one method on it, sometimes after reading a state
 * object from the CallContext or checking that a named state key is present. The selector is not
 * checked against the target, so a code whose branch expects another type throws
 * ClassCastException on the first invoke. Codes 4 and 8, and any value below 0 or above 14, fall
 * to the else branch, which expects a SpriteDurationToolPanel.
 */
package ly.img.android.pesdk.backend.decoder.sound

import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.layer.base.RectLayerBase
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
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
     * Branch 0 forwards all three arguments unchanged. Of the other branches, only 11 reads
     * settingsChanged; the rest ignore it.
     */
    override fun invoke(callContext: CallContext, target: Any, settingsChanged: Boolean) {
        when (a) {
            0 -> `$AudioSourcePlayer_EventAccessor`.dispatchMuteChange(callContext, target, settingsChanged)
            1 -> {
                val layer = target as OverlayLayer
                // bitmapUploaded is cleared before render() so that this render runs with the flag
                // already reset. Swapping these two lines would render with the old value.
                layer.bitmapUploaded = false
                layer.render()
            }
            2 -> {
                val layer = target as RectLayerBase
                // Without the TRANSFORMATION key the layer is left as it is. No state is fetched
                // and no sync happens.
                if (callContext.hasState("EditorShowState.TRANSFORMATION")) {
                    val stickerSettings = callContext
                        .getState(EditorShowState::class.java)
                    // Despite the variable name, the value passed here is the EditorShowState
                    // taken from the context.
                    layer.syncFromState(stickerSettings)
                }
            }
            5 -> (target as RoxLayerCombineOperation).flagAsDirty()
            7 -> (target as GroundView).invalidate()
            3 -> (target as SmartStickerConfig).updateWeatherStickers()
            6 -> (target as RoxVideoCompositionOperation).updateAudioPlayback(false)
            9 -> (target as BrushToolPanel).updateHistoryItems(callContext.getState(HistoryState::class.java))
            10 -> (target as StickerOptionToolPanel).refreshToggleOption()
            11 -> {
                val panel = target as VideoCompositionToolPanel
                // With settingsChanged true this branch does nothing. Only a false value leads to
                // the dispatch.
                if (!settingsChanged) {
                    callContext.dispatch(100, panel, ToolPanelCallRegistry.defaultHandler)
                }
            }
            // The safe call makes this a no-op while trimSlider is null. Otherwise the zoom
            // animation starts with false as its only argument.
            12 -> (target as VideoTrimToolPanel)
                .trimSlider?.animateZoomToRange(false)
            13 -> (target as ProgressView).updateState(
                callContext.getState(ProgressState::class.java)
            )
            // The cast to AcceptTextButton runs before dispatch is called, so a wrong target fails
            // here and never reaches SaveMenuCalls.callback.
            14 -> callContext.dispatch(30,
                target as AcceptTextButton,
                SaveMenuCalls.callback
            )
            else -> (target as SpriteDurationToolPanel).onMenuChanged(callContext.getState(HistoryState::class.java))
        }
    }

}
