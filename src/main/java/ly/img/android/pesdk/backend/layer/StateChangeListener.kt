/*
 * Forwards state change events to layers, operations, panels and views, choosing one branch by the
 * kind given at construction. Each branch casts parent to the type it expects, so a wrong parent
 * type throws ClassCastException. Several branches first check the CallContext for a named state
 * with hasState and act only when it is present. Others pass state models fetched from the context
 * to the target. Any kind without its own branch, such as 7, reaches the sprite duration panel's
 * play state handler.
 */
package ly.img.android.pesdk.backend.layer

import duration.SpriteDurationCallRegistry
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import app.editor.calls.ExportTrimCalls
import app.editor.calls.TransformCalls
import ly.img.android.pesdk.backend.model.state.EditorShowState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.backend.model.state.VideoState
import model.CallContext
import model.CallRegistry
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.pesdk.backend.operator.rox.FilterCallRegistry
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation
import ly.img.android.pesdk.backend.operator.rox.RoxSharpnessOperation
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.ui.panels.AdjustmentToolCalls
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel
import ly.img.android.pesdk.ui.panels.MenuToolCalls
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.widgets.ThreadCallRegistry
import ly.img.android.pesdk.ui.widgets.TrimSlider
import ly.img.android.pesdk.ui.panels.TransformCallRegistry
import ly.img.android.pesdk.ui.panels.TransformToolPanel
import app.calls.GroundView
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel
import ly.img.android.pesdk.ui.widgets.EditorRootView
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls
import ly.img.android.pesdk.backend.model.state.ProgressState
import ui.menu.actions.CancelTextButton
import ui.menu.actions.TextMenuCalls

class StateChangeListener(val kind: Int) : CallRegistry.CallAction {
        override fun invoke(statusCollector: CallContext, parent: Any?, hasRegistered: Boolean) {
            when (kind) {
                // Marks the focus layer as touched down.
                0 -> (parent as FocusLayer).setTouchDown(true)

                1 -> with(
                    FlipLayerCallRegistry.synchronyCalls
                ) {
                    val layer = parent as TextSpriteLayer

                    // The world transform update is posted to the main thread rather than run
                    // inline.
                    if (statusCollector.hasState("EditorShowState.TRANSFORMATION")) {
                        ThreadUtils.runOnMainThread(FlipWorldTransformTask(layer,
                            statusCollector))
                    }

                    // This check is independent of the one above, so one call can run both.
                    if (statusCollector.hasState("TransformSettings.HORIZONTAL_FLIP")) {
                        val transformSettings: TransformSettings =
                            statusCollector.getState(TransformSettings::class.java)
                        // The layer is flipped only when its mirror state differs from the
                        // transform, so repeated events keep it in step instead of toggling it
                        // back. For example, with the transform flipped and the layer not
                        // mirrored, one flip is made; a second event finds them equal and does
                        // nothing.
                        if (transformSettings.horizontalFlippedValue != layer.settings.horizontalMirrored) {
                            layer.settings.flipHorizontal()
                        }
                    }
                }

                2 -> with(
                    TransformCalls.showStateCallback
                ) {
                    (parent as EditorShowState).onLoadStateChanged(statusCollector.getState(LoadState::class.java))
                }

                // Recomputes the video trim range.
                3 -> with(ExportTrimCalls.synchronyCalls) {
                    (parent as VideoState).updateTrimRange()
                }

                4 -> with(FilterCallRegistry.synchronyCalls) {
                    (parent as RoxFilterOperation).flagAsDirty()
                }

                5 -> with(
                    ly.img.android.pesdk.backend.operator.rox.SharpnessCallRegistry.synchronyCalls
                ) {
                    parent as RoxSharpnessOperation

                    // The sharpness operation is marked dirty only when the sharpness value is
                    // part of this change.
                    if (statusCollector.hasState("ColorAdjustmentSettings.SHARPNESS")) {
                        parent.flagAsDirty()
                    }
                }


                6 -> with(app.calls.CallRegistry.synchronyCalls) {
                    (parent as GroundView).invalidate()
                }

                8 -> with(AdjustmentToolCalls.synchronyCalls) {
                    (parent as AdjustmentToolPanel).updateHistoryItems(statusCollector.getState(HistoryState::class.java))
                }

                9 -> with(MenuToolCalls.menuVisibilityListener) {
                    parent as MenuToolPanel
                    // Menu items are refreshed only on the first visibility call; later calls do
                    // nothing until keepItems is reset.
                    if (!parent.keepItems) {
                        parent.keepItems = true
                        parent.quickOptions?.let { items ->
                            items.refilter()
                            // The adapter is notified only after refiltering, and only when quick
                            // options exist.
                            parent.quickOptionAdapter?.let {
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }

                // The undo and redo items follow the current HistoryState.
                10 -> with(StickerOptionCallRegistry.refreshCallback) {
                    (parent as StickerOptionToolPanel).updateUndoRedoItems(statusCollector.getState(HistoryState::class.java))
                }

                15 -> with(TextMenuCalls.handler) {
                    val cancelTextButton: CancelTextButton = parent as CancelTextButton
                    // Sends event 30 with the cancel button as its parent, the same event number
                    // the accept text button sends.
                    statusCollector.dispatch(30, cancelTextButton, TextMenuCalls.handler)
                }

                14 -> with(ThreadCallRegistry.synchronyCalls) {
                    (parent as TrimSlider).invalidate()
                }

                // Updates the transform panel's slider.
                11 -> with(TransformCallRegistry.synchronyCalls) {
                    (parent as TransformToolPanel).updateSlider()
                }

                12 -> with(VideoCompositionTrimCallRegistry.synchronyCalls) {
                    (parent as VideoCompositionTrimToolPanel)
                            .onMenuChanged(statusCollector.getState(HistoryState::class.java))
                }

                // The root view is disabled while an export runs and enabled again once the
                // ProgressState flag clears.
                13 -> with(ProgressEventCalls.synchronyCalls) {
                    (parent as EditorRootView)
                            .setEnabled(!statusCollector.getState(ProgressState::class.java).isExporting.get())
                }

                else -> with(
                    SpriteDurationCallRegistry.toolItemCallback
                ) {
                    (parent as SpriteDurationToolPanel).onPlayStateChanged()
                }
            }
        }
    }
