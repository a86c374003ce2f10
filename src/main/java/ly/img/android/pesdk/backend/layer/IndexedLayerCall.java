/*
 * Runs one state-change callback per instance. The constructor's id picks a switch case, and
 * invoke casts the target object to the type that case expects and calls into it. Some cases post
 * work to the main thread through ThreadUtils, while others act directly on the calling thread.
 * Ids 5, 6 and any id outside 0 to 14 fall through to the default sprite-duration case, and since
 * the id is final one instance always runs the same branch.
 */
package ly.img.android.pesdk.backend.layer;

import duration.SpriteDurationCallRegistry;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import ui.menu.actions.CancelTextButton;
import ui.menu.actions.TextMenuCalls;
import ui.menu.actions.ToolMenuCalls;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import java.util.TreeMap;
import app.editor.calls.ExportTrimCalls;
import ly.img.android.pesdk.backend.model.state.VideoState;

import app.editor.calls.LoadSourceCalls;
import ly.img.android.pesdk.backend.model.state.HistoryState;

import editor.EditorActivityCallRegistry;
import editor.EditorActivityCallRegistry.BrokenSourceTask;
import editor.EditorActivityCallRegistry.ExportStartTask;
import editor.EditorActivityCallRegistry.ImageRectTask;
import editor.EditorActivityCallRegistry.ReadyTask;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.operator.rox.FilterCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFilterOperation;
import ly.img.android.pesdk.ui.panels.AdjustmentToolCalls;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.backend.model.state.ProgressState;

// Event callbacks selected by the id passed to the constructor.
public final class IndexedLayerCall implements CallRegistry.CallAction {
    public final int classId;

    public IndexedLayerCall(int i) {
        this.classId = i;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean z) {
        // This starts true so the root view stays enabled unless case 12 finds loading in
        // progress.
        boolean z2 = true;
        // Most cases first read their registry's static field, which loads that registry class.
        switch (this.classId) {
            // On a focus mode change, touch-down is cleared unless focus is NO_FOCUS, and the
            // layer is redrawn either way.
            case 0:
                FocusLayer editorLayer = (FocusLayer) obj;
                if (editorLayer.focusSettings.getFocusType() != FocusSettings.FocusType.NO_FOCUS) {
                    editorLayer.setTouchDown(false);
                }
                editorLayer.postInvalidateUi();
                return;
            case 1:
                TreeMap controlCalls = AspectLayerCallRegistry.synchronyCalls;
                ((TransformLayer) obj).refresh();
                return;
            case 2:
                TreeMap loadSourceCalls = LoadSourceCalls.synchronyCalls;
                ((HistoryState) obj).reset();
                return;
            case 3:
                TreeMap exportTrimCalls = ExportTrimCalls.synchronyCalls;
                ((VideoState) obj).updateTrimRange();
                return;
            case 7:
                TreeMap activityCalls = EditorActivityCallRegistry.synchronyCalls;
                final EditorActivity editorActivity = (EditorActivity) obj;
                // The checks below are independent, so one call can post several main-thread
                // tasks, queued in this order: broken source, ready, image rect, export start.
                if (callContext.hasState("LoadState.SOURCE_IS_BROKEN") || callContext.hasState("LoadState.SOURCE_IS_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new BrokenSourceTask(editorActivity));
                }
                if (callContext.hasState("LoadState.IS_READY")) {
                    ThreadUtils.runOnMainThread(new ReadyTask(editorActivity));
                }
                if (callContext.hasState("EditorShowState.IMAGE_RECT") || callContext.hasState("UiStateMenu.LEAVE_TOOL")) {
                    ThreadUtils.runOnMainThread(new ImageRectTask(editorActivity));
                }
                if (callContext.hasState("EditorSaveState.EXPORT_START_IN_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new ExportStartTask(editorActivity));
                }
                // The save click is handled on the calling thread rather than posted, and export
                // is queued only when isCompositionLongEnough passes for this activity.
                if (callContext.hasState("UiStateMenu.SAVE_CLICKED")) {
                    try {
                        if (EditorActivity.isCompositionLongEnough(editorActivity)) {
                            // 14 is Android's locked screen orientation, which keeps the activity
                            // in its current orientation before the export task is added to the
                            // ThreadUtils queue.
                            editorActivity.setRequestedOrientation(14);
                            ThreadUtils.Companion.getClass();
                            ThreadUtils.Holder.getInstance().addTask(editorActivity.getStartExportTask());
                        }
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                        return;
                    } catch (NoClassDefFoundError unused) {
                        return;
                    }
                } else {
                    return;
                }
            case 4:
                TreeMap filterCalls = FilterCallRegistry.synchronyCalls;
                RoxFilterOperation roxFilterOperation = (RoxFilterOperation) obj;
                // Only filter or filter-intensity changes mark the filter operation dirty, and
                // other events with this id do nothing.
                if (callContext.hasState("FilterSettings.FILTER") || callContext.hasState("FilterSettings.INTENSITY")) {
                    roxFilterOperation.flagAsDirty();
                }
                return;
            case 8:
                TreeMap adjustmentCalls = AdjustmentToolCalls.synchronyCalls;
                ((AdjustmentToolPanel) obj).updateHistoryItems((HistoryState) callContext.getState(HistoryState.class));
                return;
            case 9:
                app.listener.StateChangeHandler menuCall = MenuToolCalls.initCall;
                ((MenuToolPanel) obj).refreshItems();
                return;
            case 10:
                MainThreadCallHandler stickerCall = StickerOptionCallRegistry.initCall;
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) obj;
                // The undo and redo items are updated from the context's HistoryState before the
                // seek bar animates.
                stickerOptionToolPanel.updateUndoRedoItems((HistoryState) callContext.getState(HistoryState.class));
                stickerOptionToolPanel.animateSeekBar();
                return;
            case 11:
                TreeMap trimCalls = VideoCompositionTrimCallRegistry.synchronyCalls;
                ((VideoCompositionTrimToolPanel) obj).updateTimeLabels();
                return;
            case 13:
                ly.img.android.pesdk.backend.decoder.sound.c_2 toolMenuCall = ToolMenuCalls.initCall;
                ((AcceptButton) obj).setVisibility(((LoadState) callContext.getState(LoadState.class)).sourceState == 2 ? 4 : 0);
                return;
            case 14:
                ReverseLayerCall textMenuCall = TextMenuCalls.initCall;
                CancelTextButton cancelTextButton = (CancelTextButton) obj;
                // Forwards to the text menu's init call (ReverseLayerCall 14), which posts the
                // button's refresh to the main thread.
                TextMenuCalls.initCall.invoke(callContext, cancelTextButton, false);
                return;
            case 12:
                TreeMap progressCalls = ProgressEventCalls.synchronyCalls;
                EditorRootView editorRootView = (EditorRootView) obj;
                // Example: with isLoading true, z2 becomes false and the root view is disabled,
                // while with isLoading false z2 stays true and the view is enabled.
                if (((ProgressState) callContext.getState(ProgressState.class)).isLoading.get()) {
                    z2 = false;
                }
                editorRootView.setEnabled(z2);
                return;
            // Ids 5, 6 and any other id without its own case reach this branch, and the target
            // must then be a SpriteDurationToolPanel.
            default:
                SynchronyCallHandler spriteCall = SpriteDurationCallRegistry.initCall;
                ((SpriteDurationToolPanel) obj).onMenuChanged((HistoryState) callContext.getState(HistoryState.class));
                return;
        }
    }
}
