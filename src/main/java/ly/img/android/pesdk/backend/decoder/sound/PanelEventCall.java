/*
 * Routes an event to one of several handlers by an index fixed at construction: invoke switches on
 * callIndex, casts the target to the type that branch expects and calls it. Some branches run only
 * when the context carries a named state, and one posts its work to the main thread. Index 0 is
 * the init action of AudioCompositionPCMData's registry.
 */
package ly.img.android.pesdk.backend.decoder.sound;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.MenuEventCalls;

import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.ui.panels.BrushStateSaver;
import ly.img.android.pesdk.ui.panels.BrushToolCalls;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.editor.calls.ImageRectCalls;
import calls.ImageRectChangeTask;
import ly.img.android.pesdk.backend.layer.ExportLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.OverlayLayer;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.MenuVisibilityListener;
import ly.img.android.pesdk.ui.panels.StickerLocalStateSaver;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionSaveCallback;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import ly.img.android.pesdk.backend.operator.rox.FocusCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ui.menu.actions.ToolMenuCalls;

public final class PanelEventCall implements CallRegistry.CallAction {
    /**
     * Handled indexes are 0 to 3 and 6 to 11; 4, 5, negatives and anything above 11 fall to the
     * default branch.
     */
    public final int callIndex;

    public PanelEventCall(int index) {
        this.callIndex = index;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean callOnMain) {
        switch (this.callIndex) {
            case 0:
                // Clears the PCM cache only when the context carries
                // VideoCompositionSettings.VIDEO_REMOVED.
                $AudioCompositionPCMData_EventAccessor.clearPcmCacheOnVideoRemoved(callContext, obj, callOnMain);
                return;
            case 1:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ExportLayerCallRegistry.synchronyCalls;
                    OverlayLayer layer = (OverlayLayer) obj;
                    // Clearing bitmapUploaded before render makes the next draw upload the overlay
                    // again.
                    layer.setBitmapUploaded(false);
                    layer.render();
                    return;
                }
            case 2:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ImageRectCalls.synchronyCalls;
                    LayerListSettings settings = (LayerListSettings) obj;
                    // Only an EditorShowState.IMAGE_RECT change posts work; the task gets the
                    // settings and this context and runs later on the main thread.
                    if (callContext.hasState("EditorShowState.IMAGE_RECT")) {
                        ThreadUtils.runOnMainThread(new ImageRectChangeTask(settings, callContext));
                    }
                    return;
                }
            case 3:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = FocusCallRegistry.synchronyCalls;
                    ((RoxFocusOperation) obj).flagAsDirty();
                    return;
                }
            case 6:
                {
                    BrushStateSaver call = BrushToolCalls.brushStateSaver;
                    // Hands the panel and the shared brush state saver back to the context's
                    // dispatch instead of acting directly.
                    callContext.dispatch(30, (BrushToolPanel) obj, BrushToolCalls.brushStateSaver);
                    return;
                }
            case 7:
                {
                    MenuVisibilityListener call = MenuToolCalls.menuVisibilityListener;
                    ((MenuToolPanel) obj).refreshItems();
                    return;
                }
            case 8:
                {
                    StickerLocalStateSaver call = StickerOptionCallRegistry.historyCallback;
                    StickerOptionToolPanel panel = (StickerOptionToolPanel) obj;
                    // Without sticker settings the panel is left untouched, so neither the refresh
                    // nor the seek-bar animation runs.
                    if (panel.getStickerSettings() != null) {
                        panel.refresh();
                        panel.animateSeekBar();
                    }
                    return;
                }
            case 9:
                {
                    VideoCompositionSaveCallback call = ToolPanelCallRegistry.defaultHandler;
                    ((VideoCompositionToolPanel) obj).updateTimeLabels();
                    return;
                }
            case 11:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = MenuEventCalls.synchronyCalls;
                    ((ImgLyTitleBar) obj).showTitleFromState();
                    return;
                }
            // Listed after 11, but switch order has no effect; index 10 updates the trim panel's
            // time labels.
            case 10:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = VideoCompositionTrimCallRegistry.synchronyCalls;
                    ((VideoCompositionTrimToolPanel) obj).updateTimeLabels();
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
