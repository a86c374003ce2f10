/*
 * Performs synchronous reactions for registry entries: each instance keeps a mode, and invoke
 * casts the target to the type tied to that mode. It then updates the target directly, sets flags,
 * posts follow-up tasks with ThreadUtils.runOnMainThread, or forwards the target through
 * aContext.dispatch. Event keys in the context, checked with hasState, decide which branches run.
 * BasicLayerCallRegistry uses mode 0 for LoadState.SOURCE_INFO.
 */
package ly.img.android.pesdk.backend.layer;

import duration.SpriteDurationRefreshTask;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import app.editor.calls.LoadStateSyncTask;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.ui.panels.BrushHistoryTask;
import ly.img.android.pesdk.ui.panels.BrushRefreshTask;
import ly.img.android.pesdk.ui.panels.BrushResetTask;
import ly.img.android.pesdk.ui.panels.BrushToolCalls;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.widgets.ProgressView;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.backend.operator.rox.RoxAdjustOperation;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import app.calls.GroundView;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;
import ui.menu.actions.AcceptTextButton;
import ui.menu.actions.SaveRefreshTask;
import ui.menu.actions.SaveVisibilityTask;

// Dispatches a state event to its target; the mode selects which target type is handled.
public final class SynchronyCallHandler implements CallRegistry.CallAction {
    /**
     * Fixed at construction; modes 0 to 3, 5 and 7 to 14 have their own case, and any other value,
     * including 4 and 6, reaches default.
     */
    public final int mode;

    public SynchronyCallHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(CallContext aContext, Object aObject, boolean aIsNotificationCall) {
        switch (this.mode) {
            // Sets the flag and returns without any other call.
            case 0:
                ((BrushLayer) aObject).needsRedraw = true;
                return;
            case 1:
                TransformSettings transformSettings = (TransformSettings) aObject;
                // The sync task is posted only when the source-info event is present; the context
                // is passed along with the settings.
                if (aContext.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new LoadStateSyncTask(transformSettings, aContext));
                    return;
                }
                return;
            case 2:
                ((RoxAdjustOperation) aObject).flagAsDirty();
                return;
            case 3:
                ((RoxLayerCombineOperation) aObject).flagAsDirty();
                return;
            case 5:
                GroundView groundView = (GroundView) aObject;
                // Notification calls skip the redraw request entirely.
                if (!aIsNotificationCall) {
                    // The flag is set before requestRender(true) so that the frame sees the view as
                    // needing it.
                    groundView.setNeedsRedraw(true);
                    groundView.requestRender(true);
                    return;
                }
                return;
            case 7:
                BrushToolPanel brushToolPanel = (BrushToolPanel) aObject;
                // All four checks run independently, so one call may post several tasks and also
                // dispatch; for example, LayerListSettings.LAYER_LIST plus HistoryState.UNDO posts
                // BrushResetTask and then BrushHistoryTask.
                if (aContext.hasState("LayerListSettings.LAYER_LIST") || aContext.hasState("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new BrushResetTask(brushToolPanel));
                }
                if (aContext.hasState("HistoryState.UNDO") || aContext.hasState("HistoryState.REDO") || aContext.hasState("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new BrushHistoryTask(brushToolPanel, aContext));
                }
                if (aContext.hasState("EditorShowState.LAYER_TOUCH_END")) {
                    // This step forwards the panel through the context to
                    // BrushToolCalls.brushStateSaver instead of posting a task, and it does not
                    // return, so the color check still follows.
                    aContext.dispatch(30, brushToolPanel, BrushToolCalls.brushStateSaver);
                }
                if (aContext.hasState("BrushSettings.COLOR")) {
                    ThreadUtils.runOnMainThread(new BrushRefreshTask(brushToolPanel));
                    return;
                }
                return;
            // Pushes the current ProgressState into the view on every call.
            case 13:
                ((ProgressView) aObject).updateState(aContext.getState(ProgressState.class));
                return;
            case 9:
                TextOptionToolPanel textOptionToolPanel = (TextOptionToolPanel) aObject;
                // Nothing happens for a detached panel; when it is attached, saveEndState runs
                // before the text tool is opened by its id.
                if (textOptionToolPanel.isAttached()) {
                    textOptionToolPanel.saveEndState();
                    textOptionToolPanel.getUiStateMenu().openTool("imgly_tool_text");
                    return;
                }
                return;
            // Updates the quick item states on every call, with no key check.
            case 8:
                ((StickerOptionToolPanel) aObject).updateQuickItemStates();
                return;
            case 10:
                VideoCompositionToolPanel videoCompositionToolPanel = (VideoCompositionToolPanel) aObject;
                if (!aIsNotificationCall) {
                    // Only non-notification calls forward the panel to
                    // ToolPanelCallRegistry.defaultHandler.
                    aContext.dispatch(100, videoCompositionToolPanel, ToolPanelCallRegistry.defaultHandler);
                    return;
                }
                return;
            case 11:
                ((VideoTrimToolPanel) aObject).updateTimeLabels();
                return;
            case 12:
                ((ColorViewHolder) aObject).onPositionChanged();
                return;
            case 14:
                AcceptTextButton acceptTextButton = (AcceptTextButton) aObject;
                // Both checks run: source info posts the visibility task, any of the three tool
                // transitions posts the refresh task, and one call can post both.
                if (aContext.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new SaveVisibilityTask(aContext, acceptTextButton));
                }
                if (aContext.hasState("UiStateMenu.ENTER_TOOL") || aContext.hasState("UiStateMenu.LEAVE_TOOL") || aContext.hasState("UiStateMenu.LEAVE_AND_REVERT_TOOL")) {
                    ThreadUtils.runOnMainThread(new SaveRefreshTask(aContext, acceptTextButton));
                    return;
                }
                return;
            default:
                // On play start or stop the panel is notified directly and a refresh task is also
                // posted; undo, redo or history creation alone posts only the refresh task.
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) aObject;
                if (aContext.hasState("VideoState.VIDEO_START") || aContext.hasState("VideoState.VIDEO_STOP")) {
                    spriteDurationToolPanel.onPlayStateChanged();
                }
                if (aContext.hasState("HistoryState.UNDO") || aContext.hasState("HistoryState.REDO") || aContext.hasState("HistoryState.HISTORY_CREATED") || aContext.hasState("VideoState.VIDEO_START") || aContext.hasState("VideoState.VIDEO_STOP")) {
                    ThreadUtils.runOnMainThread(new SpriteDurationRefreshTask(spriteDurationToolPanel, aContext));
                    return;
                }
                return;
        }
    }
}
