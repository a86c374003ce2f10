/*
 * Performs the main-thread reaction for many registry entries through one class: each instance
 * stores a mode, and invoke casts the target object to the type tied to that mode, then acts on
 * it. Most modes read state from the call context or test it for event keys with hasState. Several
 * post follow-up tasks with ThreadUtils.runOnMainThread, and some forward the target back through
 * aContext.dispatch with a callback. A mode paired with the wrong target type fails with
 * ClassCastException at the cast.
 */
package ly.img.android.pesdk.backend.layer;

import duration.SpriteDurationCallRegistry;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import model.CallContext;
import model.CallRegistry;
import app.editor.calls.TransformCalls;
import app.editor.calls.VideoCompositionTask;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.VideoCompositionSettings;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxWatermarkOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.ui.panels.StickerOptionApplyTask;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionHistoryTask;
import ly.img.android.pesdk.ui.panels.StickerOptionRefreshIfReadyTask;
import ly.img.android.pesdk.ui.panels.StickerOptionRefreshTask;
import ly.img.android.pesdk.ui.panels.StickerOptionRegisterTask;
import ly.img.android.pesdk.ui.panels.StickerOptionReloadTask;
import ly.img.android.pesdk.ui.panels.StickerOptionResetTask;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionUpdateTask;
import ly.img.android.pesdk.ui.panels.VideoTrimInitTask;
import ly.img.android.pesdk.ui.panels.VideoTrimSetupTask;
import ly.img.android.pesdk.ui.panels.VideoTrimToolPanel;
import app.calls.GroundView;
import ly.img.android.pesdk.ui.widgets.buttons.CancelButton;
import ui.menu.actions.CancelMenuCalls;

// Dispatches a state event to its target; the mode selects which target type is handled.
public final class MainThreadCallHandler implements CallRegistry.CallAction {
    /**
     * Chosen at construction and never changed; values 0 to 13 have their own case, and any other
     * value reaches default.
     */
    public final int mode;

    public MainThreadCallHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(CallContext aContext, Object aObject, boolean aIsNotificationCall) {
        switch (this.mode) {
            // Used by TransformLayerCallRegistry for the transformation event; the layer receives
            // the context's current EditorShowState.
            case 0:
                ((StickerLayer) aObject).onWorldTransformationChanged(aContext.getState(EditorShowState.class));
                return;
            case 1:
                // Forwards the show state to TransformCalls.showStateCallback through the context
                // instead of acting on it here.
                aContext.dispatch(30, (EditorShowState) aObject, TransformCalls.showStateCallback);
                return;
            case 2:
                VideoCompositionSettings videoCompositionSettings = (VideoCompositionSettings) aObject;
                // The two checks are independent: with both keys present, the settings are flagged
                // for source refresh and the composition task is posted; with only
                // LoadState.SOURCE_INFO, only the task is posted.
                if (aContext.hasState("LoadSettings.SOURCE")) {
                    videoCompositionSettings.setSourceNeedsRefresh(true);
                }
                if (aContext.hasState("LoadState.SOURCE_INFO")) {
                    ThreadUtils.runOnMainThread(new VideoCompositionTask(videoCompositionSettings));
                    return;
                }
                return;
            case 3:
                RoxClarityOperation roxClarityOperation = (RoxClarityOperation) aObject;
                // The operation is marked dirty only when the clarity event is among the context's
                // keys; otherwise nothing happens.
                if (aContext.hasState("ColorAdjustmentSettings.CLARITY")) {
                    roxClarityOperation.flagAsDirty();
                    return;
                }
                return;
            case 4:
                RoxLoadOperation roxLoadOperation = (RoxLoadOperation) aObject;
                return;
            case 5:
                RoxWatermarkOperation roxWatermarkOperation = (RoxWatermarkOperation) aObject;
                // The cached size and load flag are cleared and a redraw is requested before
                // flagAsDirty, so the operation is marked dirty with its watermark state already
                // reset.
                roxWatermarkOperation.sourceSize = null;
                roxWatermarkOperation.bitmapLoaded = false;
                roxWatermarkOperation.needsRedraw = true;
                roxWatermarkOperation.flagAsDirty();
                return;
            case 6:
                GroundView groundView = (GroundView) aObject;
                // New layers are attached and sized before requestRender(false) so the frame uses
                // the new sizes.
                groundView.attachLayers();
                groundView.requestRender(false);
                return;
            // Hands the current HistoryState to the panel's updateUndoRedoItems on every call,
            // with no key check.
            case 8:
                ((TextOptionToolPanel) aObject).updateUndoRedoItems(aContext.getState(HistoryState.class));
                return;
            case 9:
                ((VideoCompositionToolPanel) aObject).onMenuChanged(aContext.getState(HistoryState.class));
                return;
            // The filter view holder receives the current FilterSettings each time, whatever the
            // event key.
            case 11:
                ((ImageFilterViewHolder) aObject).onValueChanged(aContext.getState(FilterSettings.class));
                return;
            case 12:
                ToolContainer toolContainer = (ToolContainer) aObject;
                // Binding happens only for a non-notification call; a notification call leaves the
                // container as it is.
                if (!aIsNotificationCall) {
                    toolContainer.bindMenu(aContext.getState(UiStateMenu.class));
                    return;
                }
                return;
            case 7:
                StickerOptionToolPanel stickerOptionToolPanel = (StickerOptionToolPanel) aObject;
                // Each key group below is tested on its own, so one call can post several tasks;
                // for example, HistoryState.UNDO alone posts both StickerOptionHistoryTask and
                // StickerOptionResetTask, in that order.
                if (aContext.hasState("ImageStickerLayerSettings.BG_REMOVAL_SUPPORTED") || aContext.hasState("ImageStickerLayerSettings.BG_REMOVAL_UNSUPPORTED")) {
                    ThreadUtils.runOnMainThread(new StickerOptionRefreshTask(stickerOptionToolPanel));
                }
                if (aContext.hasState("ImageStickerLayerSettings.REMOVE_BACKGROUND")) {
                    ThreadUtils.runOnMainThread(new StickerOptionReloadTask(stickerOptionToolPanel));
                }
                if (aContext.hasState("HistoryState.UNDO") || aContext.hasState("HistoryState.REDO") || aContext.hasState("HistoryState.HISTORY_CREATED")) {
                    ThreadUtils.runOnMainThread(new StickerOptionHistoryTask(aContext, stickerOptionToolPanel));
                }
                if (aContext.hasState("LayerListSettings.LAYER_LIST") || aContext.hasState("LayerListSettings.SELECTED_LAYER")) {
                    ThreadUtils.runOnMainThread(new StickerOptionUpdateTask(stickerOptionToolPanel));
                }
                if (aContext.hasState("UiStateMenu.TOOL_STACK_CHANGED")) {
                    ThreadUtils.runOnMainThread(new StickerOptionRegisterTask(aContext, stickerOptionToolPanel));
                }
                if (aContext.hasState("HistoryState.REDO") || aContext.hasState("HistoryState.UNDO")) {
                    ThreadUtils.runOnMainThread(new StickerOptionResetTask(stickerOptionToolPanel));
                }
                if (aContext.hasState("ImageStickerLayerSettings.CONFIG")) {
                    ThreadUtils.runOnMainThread(new StickerOptionRefreshIfReadyTask(stickerOptionToolPanel));
                }
                if (aContext.hasState("ImageStickerLayerSettings.SpriteLayer.COLORIZE_COLOR") || aContext.hasState("ImageStickerLayerSettings.SpriteLayer.SOLID_COLOR")) {
                    ThreadUtils.runOnMainThread(new StickerOptionApplyTask(stickerOptionToolPanel));
                }
                if (aContext.hasState("EditorShowState.LAYER_TOUCH_END") || aContext.hasState("LayerListSettings.RESELECTED_LAYER")) {
                    // Unlike the checks above, this step forwards the panel to the history
                    // callback through the context rather than posting a task.
                    aContext.dispatch(30, stickerOptionToolPanel, StickerOptionCallRegistry.historyCallback);
                    return;
                }
                return;
            case 13:
                // The cancel button is not handled here; it is forwarded to
                // CancelMenuCalls.handler.
                aContext.dispatch(30, (CancelButton) aObject, CancelMenuCalls.handler);
                return;
            case 10:
                VideoTrimToolPanel videoTrimToolPanel = (VideoTrimToolPanel) aObject;
                // Play start or stop posts the init task; presentation time or either trim bound
                // posts the setup task, and both tasks may be posted in one call.
                if (aContext.hasState("VideoState.VIDEO_START") || aContext.hasState("VideoState.VIDEO_STOP")) {
                    ThreadUtils.runOnMainThread(new VideoTrimInitTask(videoTrimToolPanel));
                }
                if (aContext.hasState("VideoState.PRESENTATION_TIME") || aContext.hasState("TrimSettings.START_TIME") || aContext.hasState("TrimSettings.END_TIME")) {
                    ThreadUtils.runOnMainThread(new VideoTrimSetupTask(videoTrimToolPanel));
                    return;
                }
                return;
            default:
                // Reached by every mode without its own case, so the target must be a
                // SpriteDurationToolPanel; it is forwarded to the tool-item callback only on
                // non-notification calls.
                SpriteDurationToolPanel spriteDurationToolPanel = (SpriteDurationToolPanel) aObject;
                if (!aIsNotificationCall) {
                    aContext.dispatch(100, spriteDurationToolPanel, SpriteDurationCallRegistry.toolItemCallback);
                    return;
                }
                return;
        }
    }
}
