/*
 * Maps the same kind numbers to targets of mostly the same types as LayerRefreshAction, but most
 * branches here call the target's own update method directly, reading any needed state from the
 * CallContext. No branch posts to the main thread, so the work runs on the thread that calls
 * invoke. Kind 2 and 3 mark Rox operations dirty only when a listed state is present, kind 1 only
 * sets a flag that LayerRefreshAction's kind 1 later acts on through refreshFromSource, and any
 * unmatched kind falls through to the sprite duration panel.
 */
package ly.img.android.pesdk.backend.layer

import duration.SpriteDurationCallRegistry
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import app.calls.GroundView
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder

/**
 * Dispatches a state event to the handler selected by [kind].
 */
class LayerUpdateAction(
    val kind: Int,
) : CallRegistry.CallAction {
    /**
     * target must be a non-null instance of the type the matched branch casts to, or the cast
     * throws.
     */
    override fun invoke(context: CallContext, target: Any?, isFirstCall: Boolean) {
        when (kind) {
            0 -> (target as BrushLayer).onWorldTransformationChanged(
                context.getState(
                    EditorShowState::class.java
                )
            )
            // Only the flag is set here; nothing is reloaded in this branch.
            1 -> (target as VideoCompositionSettings).sourceNeedsRefresh = true
            2 -> (target as RoxAdjustOperation).apply {
                // Other events leave the adjust operation as it is, so it is not redrawn for
                // unrelated changes.
                if (context.hasState("ColorAdjustmentSettings.PREVIEW_DIRTY")) {
                    flagAsDirty()
                }
            }
            3 -> (target as RoxLayerCombineOperation).apply {
                // Any one of these five states marks the combine operation dirty; other events do
                // not.
                if (context.hasState("EditorShowState.CANVAS_MODE") ||
                    context.hasState("HistoryState.HISTORY_CREATED") ||
                    context.hasState("LayerListSettings.LAYER_LIST") ||
                    context.hasState("LayerListSettings.PREVIEW_DIRTY") ||
                    context.hasState("TransformSettings.TRANSFORMATION")
                ) {
                    flagAsDirty()
                }
            }
            5 -> (target as GroundView).requestRender(false)
            7 -> (target as ColorOptionToolPanel).setPipetteColor()
            13 -> (target as ProgressView).updateState(context.getState(ProgressState::class.java))
            9 -> (target as TextOptionToolPanel).updateUndoRedoItems(context.getState(HistoryState::class.java))
            8 -> (target as StickerOptionToolPanel).updateQuickItemStates()
            10 -> (target as VideoCompositionToolPanel).onMenuChanged(context.getState(HistoryState::class.java))
            11 -> (target as VideoTrimToolPanel).updatePlayPauseToggle()
            12 -> (target as ColorViewHolder).onColorValueChanged()
            else -> (target as SpriteDurationToolPanel).apply {
                // As in LayerRefreshAction, the dispatch is skipped on the first call and runs on
                // every later one.
                if (!isFirstCall) {
                    context.dispatch(100, this, SpriteDurationCallRegistry.toolItemCallback)
                }
            }
        }
    }
}
