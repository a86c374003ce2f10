/*
 * Routes state-change callbacks to one of several editor objects, picking the branch by the kind
 * fixed at construction. Each call to invoke casts the incoming state to the type its branch
 * expects, reads related state from the CallContext when needed, and then updates that object
 * directly, posts a task through ThreadUtils.runOnMainThread, or re-dispatches a callback through
 * the context. Several branches act only when the context carries a particular event name, tested
 * with hasState. The success flag is read only by the fallback branch.
 */
package app.listener

import duration.SpriteDurationCallRegistry
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.backend.layer.FlipLayerCallRegistry
import ly.img.android.pesdk.backend.layer.TextSpriteLayer
import ly.img.android.pesdk.backend.model.state.TransformSettings
import app.calls.GroundView
import app.calls.CallRegistry as GroundCallRegistry
import ly.img.android.pesdk.backend.model.state.LoadState
import app.editor.calls.ExportTrimCalls
import app.editor.calls.TransformCalls
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.VideoState
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.ui.panels.MenuHideTask
import ly.img.android.pesdk.ui.panels.MenuRefreshTask
import ly.img.android.pesdk.ui.panels.MenuRegisterTask
import ly.img.android.pesdk.ui.panels.MenuShowTask
import ly.img.android.pesdk.ui.panels.MenuToolCalls
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionLoadTask
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.ui.widgets.ThreadCallRegistry
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.backend.model.state.OverlaySettings
import ly.img.android.pesdk.ui.viewholder.OverlayCallRegistry
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton
import ui.menu.actions.CancelMenuCalls
import ui.menu.actions.CancelRefreshTask
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation
import ly.img.android.pesdk.backend.operator.rox.WatermarkCallRegistry
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel

/**
 * The caller must pair kind with a matching state object. Any kind outside 1 to 14, including 0 or
 * a negative value, reaches the else branch, which casts state to SpriteDurationToolPanel and
 * throws ClassCastException for any other type.
 */
class StateChangeHandler(@JvmField val kind: Int) : CallRegistry.CallAction {
    override fun invoke(context: CallContext, state: Any, success: Boolean) {
        // Each branch first reads the static call table of the class it serves.
        when (kind) {
            1 -> {
                val accessors = FlipLayerCallRegistry.synchronyCalls
                val layer: TextSpriteLayer = state as TextSpriteLayer
                val transformSettings: TransformSettings =
                    context.getState(TransformSettings::class.java)
                val isLayerFlipped = transformSettings.horizontalFlippedValue
                val spriteSettings = layer.settings
                // flipHorizontal is called only when the transform flip and the sprite's mirror
                // flag disagree. For example, flipped true and mirrored false leads to one call,
                // while true and true leads to none.
                if (isLayerFlipped != spriteSettings.horizontalMirrored) {
                    spriteSettings.flipHorizontal()
                }
            }

            4 -> {
                val accessors = ly.img.android.pesdk.backend.operator.rox.CropMaskCallRegistry.synchronyCalls
                (state as RoxCropMaskOperation).flagAsDirty()
            }

            5 -> {
                val accessors = ly.img.android.pesdk.backend.operator.rox.ScreenCallRegistry.synchronyCalls
                val operation = state as RoxScreenOperation
                // Of the events that reach this operation, only one carrying this event name marks
                // it dirty. Any other event leaves it unchanged.
                if (context.hasState("EditorShowState.PREVIEW_DIRTY")) {
                    operation.flagAsDirty()
                }
            }

            6 -> {
                val accessors = WatermarkCallRegistry.synchronyCalls
                val operation = state as RoxWatermarkOperation
                // Both steps run on every call, with no event check: the redraw flag is set first,
                // then the operation is marked dirty.
                operation.needsRedraw = true
                operation.flagAsDirty()
            }

            7 -> {
                val accessors = GroundCallRegistry.synchronyCalls
                val view = state as GroundView
                val loadState: LoadState = context.getState(LoadState::class.java)
                val videoSource = loadState.videoSource
                // If there is no video source or no format info, nothing happens and the view
                // keeps its current frame rate.
                if (videoSource != null) {
                    val formatInfo = videoSource.fetchFormatInfo()
                    if (formatInfo != null) {
                        // frameRate is converted to Float because setFrameRate receives a Float
                        // here.
                        view.setFrameRate(formatInfo.frameRate.toFloat())
                    }
                }
            }

            11 -> {
                val accessors = ToolPanelCallRegistry.defaultHandler
                (state as VideoCompositionToolPanel).onMenuChanged(
                    context.getState(HistoryState::class.java)
                )
            }

            2 -> {
                val callback = TransformCalls.showStateCallback
                val editorShowState = state as EditorShowState
                // The crop on the show state is recomputed from the context's current
                // TransformSettings every time, with no event check.
                editorShowState.updateCrop(context.getState(TransformSettings::class.java))
            }

            3 -> {
                val accessors = ExportTrimCalls.synchronyCalls
                val videoState: VideoState = state as VideoState
                // The presentation time is set to the value -1L, and the video part is cleared.
                videoState.setPresentationTime(-1L)
                videoState.videoPart = null
            }

            8 -> {
                val accessors = MenuToolCalls.menuVisibilityListener
                val menuToolPanel = state as MenuToolPanel
                // These four checks are separate if statements, not else-if. A context carrying
                // several event names therefore posts several tasks, queued in the order show,
                // hide, register, refresh.
                if (context.hasState("BackgroundRemovalState.IS_SUPPORTED")) {
                    // Panel work is posted through ThreadUtils.runOnMainThread instead of running
                    // inside invoke.
                    ThreadUtils.runOnMainThread(
                        MenuShowTask(menuToolPanel)
                    )
                }
                if (context.hasState("BackgroundRemovalState.IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(
                        MenuHideTask(menuToolPanel)
                    )
                }
                if (context.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    // This task is the only one in this branch that also receives the context.
                    ThreadUtils.runOnMainThread(
                        MenuRegisterTask(
                            context,
                            menuToolPanel
                        )
                    )
                }
                // Any one of these seven event names posts a single refresh task, not one per
                // matching name.
                if (context.hasState("HistoryState.UNDO") || context.hasState("HistoryState.REDO") || context.hasState(
                        "HistoryState.HISTORY_CREATED"
                    ) || context.hasState("TrimSettings.MUTE_STATE") || context.hasState("VideoState.VIDEO_START") || context.hasState(
                        "VideoState.VIDEO_STOP"
                    ) || context.hasState("BackgroundRemovalSettings.REMOVE_BACKGROUND")
                ) {
                    ThreadUtils.runOnMainThread(
                        MenuRefreshTask(menuToolPanel)
                    )
                }
            }
            9 -> {
                val accessors = StickerOptionCallRegistry.refreshCallback
                val stickerOptionToolPanel = state as StickerOptionToolPanel
                // The history callback runs on the panel 30 later, not inline.
                context.dispatch(30, stickerOptionToolPanel, StickerOptionCallRegistry.historyCallback)
            }

            10 -> {
                val accessors = TextOptionCallRegistry.refreshCallback
                // Every call posts a new load task for the panel, with no event check.
                ThreadUtils.runOnMainThread(TextOptionLoadTask(state as TextOptionToolPanel))
            }
            13 -> {
                // The thumbnails are reloaded on every call, directly in invoke.
                val accessors = ThreadCallRegistry.synchronyCalls
                (state as TrimSlider).reloadThumbnails()
            }
            12 -> {
                // The view holder is handed the current OverlaySettings from the context on every
                // call.
                val accessors = OverlayCallRegistry.synchronyCalls
                (state as OverlayViewHolder).onValueChanged(
                    context.getState(OverlaySettings::class.java)
                )
            }
            14 -> {
                val accessors = CancelMenuCalls.synchronyCalls
                val cancelButton = state as CancelButton
                // Any of the three tool enter or leave events posts one refresh task for the
                // button. That task receives the context as well.
                if (context.hasState("UiStateMenu.ENTER_TOOL") || context.hasState("UiStateMenu.LEAVE_TOOL") || context.hasState(
                        "UiStateMenu.LEAVE_AND_REVERT_TOOL"
                    )
                ) {
                    ThreadUtils.runOnMainThread(
                        CancelRefreshTask(context, cancelButton)
                    )
                }
            }

            else -> {
                val call = SpriteDurationCallRegistry.toolItemCallback
                val spriteDurationToolPanel = state as SpriteDurationToolPanel
                // The toolItemCallback is dispatched again with the value 100 only when success is
                // false. When success is true, nothing happens.
                if (!success) {
                    context.dispatch(
                        100,
                        spriteDurationToolPanel,
                        SpriteDurationCallRegistry.toolItemCallback
                    )
                }
            }
        }
    }
}
