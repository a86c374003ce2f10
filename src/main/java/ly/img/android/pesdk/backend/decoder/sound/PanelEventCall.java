package ly.img.android.pesdk.backend.decoder.sound;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;

import ly.img.android.pesdk.backend.layer.ExportLayerCallRegistry;
import ly.img.android.pesdk.backend.layer.OverlayLayer;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.operator.rox.DelayedCall;
import ly.img.android.pesdk.backend.operator.rox.FocusCallRegistry;
import ly.img.android.pesdk.backend.operator.rox.RoxFocusOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxVideoCompositionOperation;
import ly.img.android.pesdk.backend.operator.rox.VideoCompositionCallRegistry;
import ly.img.android.pesdk.ui.activity.EditorActivity;
import ly.img.android.pesdk.ui.panels.BrushDelayedCall;
import ly.img.android.pesdk.ui.panels.BrushToolCalls;
import ly.img.android.pesdk.ui.panels.BrushToolPanel;
import ly.img.android.pesdk.ui.panels.MenuDelayedCall;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerDelayedCall;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;
import ly.img.android.pesdk.ui.panels.ToolPanelCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionDelayedCall;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimCallRegistry;
import ly.img.android.pesdk.ui.panels.VideoCompositionTrimToolPanel;
import ly.img.android.pesdk.ui.widgets.ImgLyTitleBar;
import ly.img.android.pesdk.ui.widgets.MenuEventCalls;
import ly.img.android.pesdk.ui.widgets.buttons.AcceptButton;
import ly.img.android.pesdk.utils.ThreadUtils;

import app.editor.calls.ImageRectCalls;
import calls.ImageRectChangeTask;

import editor.EditorActivityCallRegistry;

import ui.menu.actions.ToolMenuCalls;

/**
 * Second index-to-handler dispatcher; indexes here are unrelated to SoundEventCall, and each must
 * match its registry's target type.
 */
public final class PanelEventCall implements CallRegistry.CallAction {
    public final int callIndex;

    public PanelEventCall(int index) {
        this.callIndex = index;
    }

    @Override
    public final void invoke(CallContext callContext, Object obj, boolean callOnMain) {
        switch (this.callIndex) {
            case 0:
                // Index 0 is the init action for the PCM data registry and only clears on
                // VIDEO_REMOVED.
                $AudioCompositionPCMData_EventAccessor.clearPcmCacheOnVideoRemoved(callContext, obj, callOnMain);
                return;
            case 1:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ExportLayerCallRegistry.synchronyCalls;
                    OverlayLayer layer = (OverlayLayer) obj;
                    // Clearing skipRender before render makes this call always draw.
                    layer.skipRender = false;
                    layer.render();
                    return;
                }
            case 2:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = ImageRectCalls.synchronyCalls;
                    LayerListSettings settings = (LayerListSettings) obj;
                    // Only image-rect changes post the main-thread task; other events are ignored.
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
            case 4:
                {
                    DelayedCall call = VideoCompositionCallRegistry.delayedCall;
                    ((RoxVideoCompositionOperation) obj).setActive(false);
                    return;
                }
            case 5:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = EditorActivityCallRegistry.synchronyCalls;
                    ((EditorActivity) obj).onVideoTooShort();
                    return;
                }
            case 6:
                {
                    BrushDelayedCall call = BrushToolCalls.delayedCall;
                    // Delayed by 30 through the context, so repeated events close together can be
                    // handled together.
                    callContext.callDelayed(30, (BrushToolPanel) obj, BrushToolCalls.delayedCall);
                    return;
                }
            case 7:
                {
                    MenuDelayedCall call = MenuToolCalls.delayedCall;
                    ((MenuToolPanel) obj).updateMenu();
                    return;
                }
            case 8:
                {
                    StickerDelayedCall call = StickerOptionCallRegistry.delayedCall;
                    StickerOptionToolPanel panel = (StickerOptionToolPanel) obj;
                    // Refresh and button updates require a selected layer; without one nothing
                    // happens.
                    if (panel.selectedLayer != null) {
                        panel.refresh();
                        panel.updateButtons();
                    }
                    return;
                }
            case 9:
                {
                    VideoCompositionDelayedCall call = ToolPanelCallRegistry.delayedCall;
                    ((VideoCompositionToolPanel) obj).updateVideoList();
                    return;
                }
            case 10:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = VideoCompositionTrimCallRegistry.synchronyCalls;
                    ((VideoCompositionTrimToolPanel) obj).updateTimeline();
                    return;
                }
            case 11:
                {
                    TreeMap<String, CallRegistry.CallAction> calls = MenuEventCalls.synchronyCalls;
                    ((ImgLyTitleBar) obj).updateTitle();
                    return;
                }
            // Indexes above 11 fall through to the AcceptButton delayed call.
            default:
                {
                    DelayedCall call = ToolMenuCalls.delayedCall;
                    callContext.callDelayed(30, (AcceptButton) obj, ToolMenuCalls.delayedCall);
                    return;
                }
        }
    }
}
