package ly.img.android.pesdk.backend.layer;

import java.util.TreeMap;

import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.ui.panels.AdjustmentToolCalls;
import ly.img.android.pesdk.ui.panels.AdjustmentToolPanel;
import ly.img.android.pesdk.ui.panels.MenuToolCalls;
import ly.img.android.pesdk.ui.panels.MenuToolPanel;
import ly.img.android.pesdk.ui.panels.StickerOptionCallRegistry;
import ly.img.android.pesdk.ui.panels.StickerOptionToolPanel;

// Event callbacks selected by the id passed to the constructor.
public final class IndexedLayerCall implements CallRegistry.CallAction {
    /**
     * Selects which case of invoke runs; any value outside 0 to 14 falls through to the default
     * case.
     */
    public final int classId;

    public IndexedLayerCall(int i) {
        this.classId = i;
    }

    /**
     * The obj argument must be the type the selected case casts it to, or a ClassCastException is
     * thrown; z is never read.
     */
    @Override
    public final void invoke(CallContext callContext, Object obj, boolean z) {
        // Stays true unless case 12 finds the progress state busy.
        boolean z2 = true;
        // Most cases first read their registry's static field, which loads that registry class.
        switch (this.classId) {
            case 0:
                // Touch-down is cleared only while a focus type is active; the UI is invalidated
                // in every case.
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
                stickerOptionToolPanel.updateUndoRedoItems((HistoryState) callContext.getState(HistoryState.class));
                stickerOptionToolPanel.animateSeekBar();
                return;
        }
    }
}
