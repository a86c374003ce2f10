/*
 * Handles registered events by forwarding each to a specific component, choosing the branch by the
 * kind given at construction. Each branch casts parent to the type that kind expects, so a
 * mismatched parent throws ClassCastException. Most branches run inside with(...) on a registry
 * object, so that object's members are in scope as receivers. Some branches read a state model
 * from the CallContext and pass it on. Others dispatch a further event back through the context.
 * Any kind without its own branch, such as 2, 4 or 7, goes to the sprite duration panel.
 */
package ly.img.android.pesdk.backend.layer

import duration.SpriteDurationCallRegistry
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.ui.widgets.ProgressView
import ly.img.android.pesdk.ui.widgets.ProgressViewCalls
import com.simplemobiletools.gallery.prp.R
import editor.EditorActivityCallRegistry
import editor.RefreshLambdaB
import license.ConfigMode
import ly.img.android.pesdk.backend.model.state.HistoryState
import ly.img.android.pesdk.backend.model.state.LoadState
import ly.img.android.pesdk.ui.activity.EditorActivity
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.widgets.BooleanCallbackHolder
import ly.img.android.pesdk.ui.widgets.ConfirmDialogView
import model.CallContext
import model.CallRegistry
import ui.menu.actions.AcceptTextButton
import ui.menu.actions.SaveMenuCalls
import ly.img.android.pesdk.ui.panels.BrushToolCalls
import ly.img.android.pesdk.ui.panels.BrushToolPanel
import ly.img.android.pesdk.ui.panels.TextOptionCallRegistry
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel
import ly.img.android.pesdk.ui.panels.VideoTrimCallRegistry
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel
import app.calls.GroundView
import app.editor.calls.LoadInfoCalls
import ly.img.android.pesdk.backend.model.state.TransformSettings
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation

class MenuStateListener(val kind: Int) : CallRegistry.CallAction {
        override fun invoke(statusCollector: CallContext, parent: Any?, hasRegistered: Boolean) {
            when (kind) {
                0 -> {
                    // Smart-casts parent for the rest of the branch.
                    parent as BrushLayer
                    // The chunks are redrawn only when the painting holds strokes, which avoids
                    // redundant updates on every event.
                    if (parent.painting.hasChanges()) {
                        parent.onPaintChunksChanged(parent.painting)
                    }
                }

                // The current LoadState from the context drives the new image size.
                1 -> with(LoadInfoCalls.synchronyCalls) {
                    (parent as TransformSettings)
                            .updateImageSize(statusCollector.getState(LoadState::class.java))
                }

                // Marks the layer combine operation dirty so it is computed again.
                3 -> with(
                    ly.img.android.pesdk.backend.operator.rox.LayerCombineCallRegistry.synchronyCalls
                ) {
                    (parent as RoxLayerCombineOperation).flagAsDirty()
                }

                5 -> with(
                    app.calls.CallRegistry.synchronyCalls
                ) {
                    (parent as GroundView).requestRender(false)
                }

                // This handles closing the editor. It asks for confirmation only when the main
                // menu enables it, the load source state is not 2, and undo is possible at the
                // chosen history level. Otherwise the editor is cancelled and finished at once.
                6 -> with(
                    EditorActivityCallRegistry.synchronyCalls
                ) {
                    parent as EditorActivity
                    val stateHandler = parent.stateHandler
                    val mainMenu = stateHandler.getStateModel(UiConfigMainMenu::class)
                    if (mainMenu.showCloseConfirmation) {
                        // In single-tool mode undo is checked at level 1, otherwise at level 0.
                        // For example, in single-tool mode with hasUndo(1) false, the editor
                        // finishes without a dialog.
                        val historyLevel = if (mainMenu.isSingleToolMode) 1 else 0
                        if (stateHandler.getStateModel(LoadState::class.java).sourceState != 2 &&
                                stateHandler.getStateModel(HistoryState::class.java).hasUndo(historyLevel)
                        ) {
                            val dialog = ConfirmDialogView(parent)
                            // Confirming the dialog closes the editor.
                            dialog.callback = BooleanCallbackHolder(RefreshLambdaB(parent))
                            // The message is the video editor text in VESDK mode and the image
                            // editor text otherwise; the title and the other arguments are null.
                            dialog.showDialog(
                                            parent.rootView,
                                            null, parent.getString(if (parent.getConfigMode() == ConfigMode.VESDK) {
                                        R.string.pesdk_editor_text_closeVideoEditorAlert
                                    } else {
                                        R.string.pesdk_editor_text_closeImageEditorAlert
                                    }), null, null
                                    )
                            // Returning here leaves closing to the dialog callback, so
                            // cancelAndFinish is skipped while the dialog is shown.
                            return
                        }
                    }

                    parent.cancelAndFinish()
                }

                // Resets the brush panel options.
                8 -> with(BrushToolCalls.brushStateSaver) {
                    (parent as BrushToolPanel).resetOptions()
                }

                11 -> with(ToolPanelCallRegistry.defaultHandler) {
                    parent as VideoCompositionToolPanel
                    // The follow-up event 100 is sent only when this call was not already
                    // registered, with the panel as its parent.
                    if (!hasRegistered) {
                        statusCollector.dispatch(100, parent, ToolPanelCallRegistry.defaultHandler)
                    }
                }

                13 -> with(ProgressViewCalls.synchronyCalls) {
                    // Export start shows the view, as the view's init call does for that event.
                    (parent as ProgressView)
                            .updateState(statusCollector.getState(ProgressState::class.java))
                }

                10 -> with(TextOptionCallRegistry.synchronyCalls) {
                    (parent as TextOptionToolPanel).refresh()
                }

                // Refreshes the sprite values shown in the sticker option panel.
                9 -> with(StickerOptionCallRegistry.refreshCallback) {
                    (parent as StickerOptionToolPanel).refreshSpriteValues()
                }

                // Updates the time labels on the trim panel.
                12 -> with(VideoTrimCallRegistry.synchronyCalls) {
                    (parent as VideoTrimToolPanel).updateTimeLabels()
                }

                14 -> with(SaveMenuCalls.callback) {
                    val acceptTextButton: AcceptTextButton = parent as AcceptTextButton
                    // Sends event 30 with the accept button as its parent; the cancel text button
                    // in StateChangeListener sends the same event number.
                    statusCollector.dispatch(30, acceptTextButton, SaveMenuCalls.callback)
                }

                else -> with(
                    SpriteDurationCallRegistry.toolItemCallback
                ) {
                    (parent as SpriteDurationToolPanel).onMenuChanged(statusCollector.getState(HistoryState::class.java))
                }
            }
        }
    }
