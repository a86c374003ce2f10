package ly.img.android.pesdk.backend.layer;

import model.CallContext;
import model.CallRegistry;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.FilterSettings;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.backend.operator.rox.RoxClarityOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.ui.panels.TextOptionToolPanel;
import ly.img.android.pesdk.ui.panels.VideoCompositionToolPanel;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;
import ly.img.android.pesdk.ui.widgets.ToolContainer;
import ly.img.android.pesdk.utils.ThreadUtils;

// Dispatches a state event to its target; the mode selects which target type is handled.
public final class MainThreadCallHandler implements CallRegistry.CallAction {
    /**
     * Selects the case in invoke; any value outside 0..13 falls to the default branch, which casts
     * to SpriteDurationToolPanel.
     */
    public final int mode;

    public MainThreadCallHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public final void invoke(CallContext aContext, Object aObject, boolean aIsNotificationCall) {
        switch (this.mode) {
            // Reads EditorShowState from the context for every call, so the listener gets the
            // current transformation.
            case 0:
                ((StickerLayer) aObject).onWorldTransformationChanged(aContext.getState(EditorShowState.class));
                return;
            case 3:
                RoxClarityOperation roxClarityOperation = (RoxClarityOperation) aObject;
                // Only a clarity change marks the operation dirty; other events leave it
                // untouched.
                if (aContext.hasState("ColorAdjustmentSettings.CLARITY")) {
                    roxClarityOperation.flagAsDirty();
                    return;
                }
                return;
            case 4:
                // The cast is the only effect, so a wrong target type still fails here.
                RoxLoadOperation roxLoadOperation = (RoxLoadOperation) aObject;
                return;
            case 8:
                ((TextOptionToolPanel) aObject).updateUndoRedoItems(aContext.getState(HistoryState.class));
                return;
            case 9:
                ((VideoCompositionToolPanel) aObject).onMenuChanged(aContext.getState(HistoryState.class));
                return;
            case 11:
                ((ImageFilterViewHolder) aObject).onValueChanged(aContext.getState(FilterSettings.class));
                return;
            case 12:
                ToolContainer toolContainer = (ToolContainer) aObject;
                // The menu is bound only on direct calls; notification calls are ignored.
                if (!aIsNotificationCall) {
                    toolContainer.bindMenu(aContext.getState(UiStateMenu.class));
                    return;
                }
                return;
        }
    }
}
