/*
 * Routes one state-change callback to one target, with the integer kind, fixed at construction,
 * choosing both the target's type and the work done. invoke casts target to that type and then
 * checks which named states the CallContext reports before acting. View-facing work is posted to
 * the main thread as task objects, while operations are marked dirty or reloaded directly. Some
 * kinds hand off to context.dispatch with a registry callback instead of acting themselves, and
 * kind 3 and the fallback branch do nothing while isFirstCall is true.
 */
package ly.img.android.pesdk.backend.layer

import duration.SpriteDurationCallRegistry
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation
import ly.img.android.pesdk.ui.panels.ColorOptionToolPanel
import ly.img.android.pesdk.ui.panels.ColorPipetteTask
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.ui.widgets.ProgressViewResetTask
import ly.img.android.pesdk.ui.widgets.ProgressViewUpdateTask
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import app.calls.GroundView
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder
import ly.img.android.pesdk.ui.viewholder.StateCallRegistry
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ui.menu.actions.CancelMenuCalls

/**
 * Dispatches a state event to the handler selected by [kind].
 */
class LayerRefreshAction(
    val kind: Int,
) : CallRegistry.CallAction {
    /**
     * target must be a non-null instance of the type the matched branch casts to, or the cast
     * throws; isFirstCall tells the first delivery apart from later ones.
     */
    override fun invoke(context: CallContext, target: Any?, isFirstCall: Boolean) {
        when (kind) {
            0 -> (target as BrushLayer).apply {
                // The three checks are independent, so one call can run all of them, in the order
                // transformation, cancel, source info.
                if (context.hasState("EditorShowState.TRANSFORMATION")) {
                    ThreadUtils.runOnMainThread(BasicWorldTransformTask(this, context))
                }
                // Paint chunks are replayed only when a cancel event arrives and the painting
                // reports changes, so an unchanged painting is left alone.
                if (context.hasState("EditorShowState.CANCELED_LAYER_EVENT") && painting.hasChanges()) {
                    onPaintChunksChanged(painting)
                }
                if (context.hasState("LoadState.SOURCE_INFO")) {
                    // Source info only raises the flag; the redraw itself happens wherever
                    // needsRedraw is read.
                    needsRedraw = true
                }
            }
            1 -> (target as VideoCompositionSettings).refreshFromSource()
            2 -> (target as RoxClarityOperation).flagAsDirty()
            3 -> (target as RoxLoadOperation).apply {
                // On the first call the source is not reloaded; every later call reloads it.
                if (!isFirstCall) {
                    reloadSource()
                }
            }
            4 -> (target as RoxWatermarkOperation).flagAsDirty()
            5 -> (target as GroundView).apply {
                // The background color is copied before requestRender so that the redraw already
                // uses the new color.
                backgroundColor = context.getState(LayerListSettings::class.java).backgroundColor
                requestRender(false)
            }
            7 -> (target as ColorOptionToolPanel).apply {
                if (context.hasState("ColorPipetteState.COLOR")) {
                    ThreadUtils.runOnMainThread(ColorPipetteTask(this))
                }
            }
            13 -> (target as ProgressView).apply {
                // Any one of the four start or finish states is enough for the update task.
                if (context.hasState("ProgressState.EXPORT_START") ||
                    context.hasState("ProgressState.EXPORT_FINISH") ||
                    context.hasState("ProgressState.LOADING_START") ||
                    context.hasState("ProgressState.LOADING_FINISH")
                ) {
                    ThreadUtils.runOnMainThread(ProgressViewUpdateTask(this, context))
                }
                // This check is separate from the one above, so if both match, the update task and
                // then the reset task are both posted.
                if (context.hasState("ProgressState.EXPORT_PROGRESS")) {
                    ThreadUtils.runOnMainThread(ProgressViewResetTask(this, context))
                }
            }
            9 -> (target as TextOptionToolPanel).updateUndoRedoItems(context.getState(HistoryState::class.java))
            // The panel is not touched here; the work is passed on through dispatch with
            // StickerOptionCallRegistry.refreshCallback.
            8 -> context.dispatch(30, target as StickerOptionToolPanel, StickerOptionCallRegistry.refreshCallback)
            10 -> (target as VideoCompositionToolPanel).onMenuChanged(context.getState(HistoryState::class.java))
            11 -> (target as VideoTrimToolPanel).updatePlayPauseToggle()
            14 -> (target as CancelButton).apply {
                context.dispatch(30, this, CancelMenuCalls.handler)
            }
            12 -> (target as ColorViewHolder).apply {
                // Position and smooth color are checked separately, so both tasks can be posted in
                // one call, position first.
                if (context.hasState("ColorPipetteState.POSITION")) {
                    ThreadUtils.runOnMainThread(StateCallRegistry.ColorPositionTask(this))
                }

                if (context.hasState("ColorPipetteState.SMOOTH_COLOR")) {
                    ThreadUtils.runOnMainThread(StateCallRegistry.ColorValueTask(this))
                }
            }
            else -> (target as SpriteDurationToolPanel).apply {
                // Any kind not matched above, 6 included, lands here; the dispatch is skipped on
                // the first call.
                if (!isFirstCall) {
                    context.dispatch(100, this, SpriteDurationCallRegistry.toolItemCallback)
                }
            }
        }
    }
}
