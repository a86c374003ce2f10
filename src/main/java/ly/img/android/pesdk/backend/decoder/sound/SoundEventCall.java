/*
 * Second indexed action type: invoke switches on callIndex, casts the target, and either changes
 * it directly or posts a task to the main thread, mostly gated on which state names the context
 * carries. Within a branch each state check is independent, so one event carrying several names
 * can trigger several steps. Index 0 is the VIDEO_REMOVED action of AudioCompositionPCMData's
 * registry and clears the PCM cache unconditionally.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;

import app.editor.calls.ImageRectCalls;
import app.editor.calls.ExportTrimCalls;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.layer.FocusLayer;
import ly.img.android.pesdk.backend.layer.FocusResetTask;
import ly.img.android.pesdk.backend.layer.FocusEnableTask;
import ly.img.android.pesdk.backend.layer.InvalidateUiTask;
import ly.img.android.pesdk.backend.layer.LayerCallRegistry;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.backend.layer.AspectLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.LayerRefreshTask;
import ly.img.android.pesdk.backend.layer.TransformLayer;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.MenuVisibilityListener;
import ly.img.android.pesdk.ui.panels.StickerLocalStateSaver;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry;
import ly.img.android.pesdk.ui.widgets.EditorRootView;
import ly.img.android.pesdk.ui.widgets.ExportEnabledTask;
import ly.img.android.pesdk.ui.widgets.LoadingEnabledTask;
import ly.img.android.pesdk.ui.widgets.ProgressEventCalls;
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import ly.img.android.pesdk.backend.operator.rox.FocusCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ui.menu.actions.ToolMenuCalls;

public final class SoundEventCall implements CallRegistry.CallAction {
    /**
     * Handled indexes are 0 to 5 and 8 to 12; 6, 7, negatives and anything above 12 go to the
     * default branch.
     */
    public final int callIndex;

    public SoundEventCall(int index) {
        this.callIndex = index;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean callOnMain) {
        switch (this.callIndex) {
            case 0:
                // Unlike PanelEventCall index 0, this path clears without checking the context's
                // state.
                $AudioCompositionPCMData_EventAccessor.handleClearUnusedPcmCache(callContext, obj, callOnMain);
                return;
            case 1:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = LayerCallRegistry.synchronyCalls;
                    FocusLayer layer = (FocusLayer) obj;
                    // Syncs inline on the calling thread, before any of the tasks below are
                    // posted.
                    if (callContext.hasState("EditorShowState.TRANSFORMATION")) {
                        layer.syncFromState(callContext.getState(EditorShowState.class));
                    }
                    // A mode change posts a reset; the later checks can post more tasks for the
                    // same event, so MODE plus INTENSITY posts both a reset and an invalidation.
                    if (callContext.hasState("FocusSettings.MODE")) {
                        ThreadUtils.runOnMainThread(new FocusResetTask(layer));
                    }
                    // A radius change, a position change or both post a single enable task.
                    if (callContext.hasState("FocusSettings.GRADIENT_RADIUS") || callContext.hasState("FocusSettings.POSITION")) {
                        ThreadUtils.runOnMainThread(new FocusEnableTask(layer));
                    }
                    if (callContext.hasState("FocusSettings.INTENSITY")) {
                        ThreadUtils.runOnMainThread(new InvalidateUiTask(layer));
                    }
                    return;
                }
            case 2:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = AspectLayerCallRegistry.synchronyCalls;
                    TransformLayer layer = (TransformLayer) obj;
                    // Same pattern as the focus layer: inline sync first, then main-thread tasks.
                    if (callContext.hasState("EditorShowState.TRANSFORMATION")) {
                        layer.syncFromState(callContext.getState(EditorShowState.class));
                    }
                    // Aspect changes post a refresh; rotation changes post only an invalidation.
                    if (callContext.hasState("TransformSettings.ASPECT")) {
                        ThreadUtils.runOnMainThread(new LayerRefreshTask(layer));
                    }
                    if (callContext.hasState("TransformSettings.ROTATION")) {
                        ThreadUtils.runOnMainThread(new InvalidateUiTask(layer));
                    }
                    return;
                }
            case 3:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ImageRectCalls.synchronyCalls;
                    ((LayerListSettings) obj).updateLayerSizes(callContext.getState(EditorShowState.class));
                    return;
                }
            case 4:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ExportTrimCalls.synchronyCalls;
                    VideoState state = (VideoState) obj;
                    // A new source resets presentation time to -1 and drops the current video
                    // part, before any trim update in the same call.
                    if (callContext.hasState("LoadSettings.SOURCE")) {
                        state.setPresentationTime(-1L);
                        state.setVideoPart(null);
                    }
                    // Any of the four trim bounds or new source info recomputes the trim range,
                    // once even if several are present.
                    if (callContext.hasState("TrimSettings.START_TIME") || callContext.hasState("TrimSettings.END_TIME")
                            || callContext.hasState("TrimSettings.MIN_TIME") || callContext.hasState("TrimSettings.MAX_TIME")
                            || callContext.hasState("LoadState.SOURCE_INFO")) {
                        state.updateTrimRange();
                    }
                    if (callContext.hasState("EditorSaveState.EXPORT_START")) {
                        // Export start prepares the state first, then sets isExporting and
                        // requests a seek to time 0.
                        VideoState.prepareExport(state);
                        state.isExporting = true;
                        state.getSeekTime().requestTime(0L);
                    }
                    return;
                }
            case 5:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = FocusCallRegistry.synchronyCalls;
                    ((RoxFocusOperation) obj).flagAsDirty();
                    return;
                }
            case 8:
                {
                    MenuVisibilityListener call = MenuToolCalls.menuVisibilityListener;
                    ((MenuToolPanel) obj).refreshItems();
                    return;
                }
            case 9:
                {
                    StickerLocalStateSaver call = StickerOptionCallRegistry.historyCallback;
                    ((StickerOptionToolPanel) obj).toggleFlipState();
                    return;
                }
            case 10:
                // Passes the context, target and flag straight to the panel registry's handler.
                ToolPanelCallRegistry.animatePanelVisibility(callContext, obj, callOnMain);
                return;
            case 11:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = VideoCompositionTrimCallRegistry.synchronyCalls;
                    ((VideoCompositionTrimToolPanel) obj).updateTimeLabels();
                    return;
                }
            case 12:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ProgressEventCalls.synchronyCalls;
                    EditorRootView view = (EditorRootView) obj;
                    // Export start or finish posts an export task, and loading start or finish
                    // posts a loading task; both tasks get the view and this context, and one
                    // event can post both.
                    if (callContext.hasState("ProgressState.EXPORT_START") || callContext.hasState("ProgressState.EXPORT_FINISH")) {
                        ThreadUtils.runOnMainThread(new ExportEnabledTask(view, callContext));
                    }
                    if (callContext.hasState("ProgressState.LOADING_START") || callContext.hasState("ProgressState.LOADING_FINISH")) {
                        ThreadUtils.runOnMainThread(new LoadingEnabledTask(view, callContext));
                    }
                    return;
                }
            default:
                {
                    DelayedCall call = ToolMenuCalls.operator;
                    // Any unlisted index treats obj as an AcceptButton and hands it with the
                    // shared operator to the context's dispatch.
                    callContext.dispatch(30, (AcceptButton) obj, ToolMenuCalls.operator);
                    return;
                }
        }
    }
}
