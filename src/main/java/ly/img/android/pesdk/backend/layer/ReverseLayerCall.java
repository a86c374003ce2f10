/*
 * A second id-indexed callback: invoke switches on the constructor's id, casts the target to the
 * type that case handles and updates it, either directly or by posting a task to the main thread
 * through ThreadUtils. Ids 5, 6, 14 and any id without a listed case reach the default
 * cancel-text-button branch. Several ids act on the same target types as IndexedLayerCall but
 * trigger a different action, for example setting rather than clearing focus touch-down.
 */
package ly.img.android.pesdk.backend.layer;

import ui.menu.actions.CancelTextButton;
import ui.menu.actions.TextMenuCalls;
import ui.menu.actions.TextRefreshTask;
import ui.menu.actions.ToolMenuCalls;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import java.util.TreeMap;
import app.editor.calls.ExportTrimCalls;
import ly.img.android.pesdk.backend.model.state.VideoState;

import app.editor.calls.LoadSourceCalls;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import app.editor.calls.HistoryRefreshTask;

import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.ui.panels.AdjustmentHistoryTask;
import ly.img.android.pesdk.ui.panels.AdjustmentResetTask;
import ly.img.android.pesdk.ui.panels.AdjustmentToolCalls;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.backend.decoder.sound.EventDispatcher;
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.backend.operator.rox.FocusCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;

// Event callbacks selected by the id passed to the constructor.
public final class ReverseLayerCall implements CallRegistry.CallAction {
    public final int classId;

    public ReverseLayerCall(int i) {
        this.classId = i;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean z) {
        // Most cases first read their registry's static field, which loads that registry class.
        switch (this.classId) {
            // On a focus position change the layer is marked as touched down, with no condition,
            // on the calling thread.
            case 0:
                ((FocusLayer) obj).setTouchDown(true);
                return;
            case 1:
                TreeMap controlCalls = AspectLayerCallRegistry.synchronyCalls;
                ((TransformLayer) obj).postInvalidateUi();
                return;
            case 2:
                TreeMap loadSourceCalls = LoadSourceCalls.synchronyCalls;
                final HistoryState historyState = (HistoryState) obj;
                // The history refresh is posted only when the event carries LoadSettings.SOURCE,
                // and otherwise the call does nothing.
                if (callContext.hasState("LoadSettings.SOURCE")) {
                    ThreadUtils.runOnMainThread(new HistoryRefreshTask(historyState));
                    return;
                }
                return;
            case 3:
                TreeMap exportTrimCalls = ExportTrimCalls.synchronyCalls;
                ((VideoState) obj).updateTrimRange();
                return;
            case 4:
                TreeMap focusCalls = FocusCallRegistry.synchronyCalls;
                ((RoxFocusOperation) obj).flagAsDirty();
                return;
            case 7:
                TreeMap adjustmentCalls = AdjustmentToolCalls.synchronyCalls;
                final AdjustmentToolPanel adjustmentToolPanel = (AdjustmentToolPanel) obj;
                // Undo, redo or history creation posts a history task that also receives the call
                // context, and the revert check below is separate, so both tasks can be posted
                // with the history task first.
                if (callContext.hasState("HistoryState.UNDO") || callContext.hasState("HistoryState.REDO") || callContext.hasState("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new AdjustmentHistoryTask(adjustmentToolPanel, callContext));
                }
                if (callContext.hasState("ColorAdjustmentSettings.STATE_REVERTED")) {
                    ThreadUtils.runOnMainThread(new AdjustmentResetTask(adjustmentToolPanel));
                    return;
                }
                return;
            case 8:
                app.listener.StateChangeHandler menuCall = MenuToolCalls.initCall;
                ((MenuToolPanel) obj).refreshItems();
                return;
            case 9:
                MainThreadCallHandler stickerCall = StickerOptionCallRegistry.initCall;
                ((StickerOptionToolPanel) obj).toggleFlipState();
                // The flip state is toggled on every call, so two calls bring it back to where it
                // started.
                return;
            case 10:
                EventDispatcher toolPanelCall = ToolPanelCallRegistry.initCall;
                ((VideoCompositionToolPanel) obj).updateTimeLabels();
                return;
            case 11:
                TreeMap trimCalls = VideoCompositionTrimCallRegistry.synchronyCalls;
                ((VideoCompositionTrimToolPanel) obj).onMenuChanged((HistoryState) callContext.getState(HistoryState.class));
                return;
            case 12:
                TreeMap progressCalls = ProgressEventCalls.synchronyCalls;
                ((EditorRootView) obj).setEnabled(!((ProgressState) callContext.getState(ProgressState.class)).isLoading.get());
                return;
            case 13:
                ly.img.android.pesdk.backend.decoder.sound.c_2 toolMenuCall = ToolMenuCalls.initCall;
                // Forwards to the tool menu's init call with this accept button.
                ToolMenuCalls.initCall.invoke(callContext, (AcceptButton) obj, false);
                return;
            default:
                ReverseLayerCall textMenuCall = TextMenuCalls.initCall;
                final CancelTextButton cancelTextButton = (CancelTextButton) obj;
                // Entering a tool, leaving it, or leaving and reverting it posts a text refresh
                // that carries the context, and any other event is ignored.
                if (callContext.hasState("UiStateMenu.ENTER_TOOL") || callContext.hasState("UiStateMenu.LEAVE_TOOL") || callContext.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new TextRefreshTask(callContext, cancelTextButton));
                    return;
                }
                return;
        }
    }
}
