/*
 * Runs one event handler picked by the integer given at construction, casting the untyped target
 * to the type that handler needs. Most branches test named state keys with hasState and react only
 * to the keys present, so one invoke can trigger several independent updates. The GroundView
 * branch checks a series of keys in turn. Some of its updates are wrapped in runnables for
 * ThreadUtils.runOnMainThread, while others call the view directly on the invoking thread. State
 * objects such as LayerListSettings and LoadState are fetched only inside the key checks that use
 * them. Codes 3 and 7, and any value outside 0..15, reach the else branch, which expects a
 * SpriteDurationToolPanel.
 */
package ly.img.android.pesdk.backend.decoder.sound

import app.calls.GroundView
import app.calls.CallRegistry as GroundViewCalls
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.layer.OverlayLayer
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.widgets.ProgressView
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
     * Only branches 8 and 12 read settingsChanged, and branch 0 forwards it. Every other branch
     * ignores the flag.
     */
    override fun invoke(callContext: CallContext, target: Any, settingsChanged: Boolean) {
        when (a) {
            0 -> `$AudioSourcePlayer_EventAccessor`.dispatchNoop(callContext, target, settingsChanged)
            1 -> {
                val layer = target as OverlayLayer
                // Intensity or blend changes re-render without touching bitmapUploaded. Revert,
                // backdrop or export clears bitmapUploaded first, so if keys from both groups changed,
                // render() runs twice.
                if (callContext.hasState("OverlaySettings.INTENSITY") || callContext.hasState("OverlaySettings.BLEND_MODE")) {
                    layer.render()
                }
                if (callContext.hasState("OverlaySettings.STATE_REVERTED") || callContext.hasState("OverlaySettings.BACKDROP") || callContext.hasState("EditorSaveState.EXPORT_DONE")) {
                    layer.bitmapUploaded = false
                    layer.render()
                }
            }
            2 -> {
                val config = target as SmartStickerConfig
                // The weather stickers refresh only when the provider-update key is present. Any
                // other key reaching this branch leaves the config untouched.
                if (callContext.hasState("SmartStickerConfig.WEATHER_PROVIDER_UPDATE")) {
                    config.updateWeatherStickers()
                }
            }
            4 -> (target as RoxLayerCombineOperation).flagAsDirty()
            5 -> (target as RoxVideoCompositionOperation).updateAudioPlayback(false)
            6 -> {
                val groundView = target as GroundView
                // The invalidation is wrapped in a runnable and handed to runOnMainThread rather
                // than called on groundView from this thread.
                if (callContext.hasState("EditorShowState.UI_OVERLAY_INVALID")) {
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.InvalidateRunnable(
                            groundView
                        )
                    )
                }
                if (callContext.hasState("LayerListSettings.BACKGROUND_COLOR")) {
                    val layerListSettings = callContext
                        .getState(LayerListSettings::class.java)
                    groundView.backgroundColor = layerListSettings.backgroundColor
                    groundView.requestRender(false)
                }
                if (callContext.hasState("LoadState.SOURCE_INFO")) {
                    val loadState = callContext.getState(
                        LoadState::class.java
                    )
                    val videoSource = loadState.videoSource
                    // A null videoSource, or a null result from fetchFormatInfo, leaves the frame
                    // rate as it was. Otherwise the value is converted to Float, so a frameRate of
                    // 30 is passed as 30.0f.
                    val videoFormats =
                        if (videoSource == null) null else videoSource.fetchFormatInfo()
                    if (videoFormats != null) {
                        groundView.setFrameRate(
                            videoFormats.frameRate.toFloat()
                        )
                    }
                }
                if (callContext.hasState("EditorShowState.TRANSFORMATION")) {
                    // This runnable is the only one here that receives the callContext along with
                    // the view.
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.ShowStateRunnable(
                            groundView,
                            callContext
                        )
                    )
                }
                if (callContext.hasState("LayerListSettings.LAYER_LIST")) {
                    // The layer sizes update directly on this thread. A LAYER_LIST change also
                    // satisfies the condition below, so the resize happens before the render
                    // request.
                    groundView.updateLayerSizes()
                }
                if (callContext.hasState("EditorShowState.STAGE_OVERLAP")) {
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.UpdateRunnable(
                            groundView
                        )
                    )
                }
                // Any one of these five keys leads to a single requestRender(false) at this point,
                // however many of them are present. With TRANSFORMATION, the render is requested
                // here while the ShowStateRunnable above is handed to runOnMainThread.
                if (callContext.hasState("EditorShowState.TRANSFORMATION") ||
                    callContext.hasState("EditorShowState.PREVIEW_DIRTY") ||
                    callContext.hasState("LayerListSettings.LAYER_LIST") ||
                    callContext.hasState("LayerListSettings.PREVIEW_DIRTY") ||
                    callContext.hasState("TransformSettings.CROP_RECT_TRANSLATE")
                ) {
                    groundView.requestRender(false)
                }
                // PREVIEW_IS_READY is checked last, after every direct update in this branch.
                if (callContext.hasState("EditorShowState.PREVIEW_IS_READY")) {
                    ThreadUtils.runOnMainThread(
                        GroundViewCalls.DelayedInvalidateRunnable(
                            groundView
                        )
                    )
                }
            }
            8 -> {
                val stickerMenu = target as UiStateMenu
                // Menu navigation is skipped entirely when settingsChanged is true.
                if (!settingsChanged) {
                    val layerListSettings = callContext
                        .getState(LayerListSettings::class.java)
                    // With no selected layer the menu goes back to the root tool; a selected layer
                    // without a name (an overlay) opens nothing.
                    val layerSettings = layerListSettings.selectedLayer
                    if (layerSettings != null) {
                        val layerName = layerSettings.getLayerName()
                        if (layerName != null) {
                            stickerMenu.openTool(layerName)
                        }
                    } else {
                        stickerMenu.closeToRootTool()
                    }
                }
            }
            // Unlike f_2, which passes HistoryState to the brush panel, this branch calls
            // resetOptions without reading any state.
            9 -> (target as BrushToolPanel).resetOptions()
            10 -> (target as StickerOptionToolPanel).refreshSpriteValues()
            // The cast is checked before posting; refreshCallback runs later with a delay value of
            // 30, not inline.
            11 -> callContext.dispatch(
                30,
                target as TextOptionToolPanel,
                TextOptionCallRegistry.refreshCallback
            )
            12 -> {
                val panel = target as VideoCompositionToolPanel
                if (!settingsChanged) {
                    // With settingsChanged true nothing is dispatched. The arguments match the
                    // handler used for VideoCompositionToolPanel in f_2.
                    callContext.dispatch(100, panel, ToolPanelCallRegistry.defaultHandler)
                }
            }
            // The trim panel's labels update directly, with no state read from the context.
            13 -> (target as VideoTrimToolPanel).updateTimeLabels()
            // The ProgressState is fetched from the context on every invoke and passed to
            // updateProgress.
            14 -> (target as ProgressView).updateProgress(
                callContext.getState(ProgressState::class.java)
            )
            // The cast happens before dispatch, so a target of the wrong type throws here and
            // never reaches SaveMenuCalls.callback.
            15 -> callContext.dispatch(
                30,
                target as AcceptTextButton,
                SaveMenuCalls.callback
            )
            else -> (target as SpriteDurationToolPanel).onMenuChanged(
                callContext.getState(
                    HistoryState::class.java
                )
            )
        }
    }

}
