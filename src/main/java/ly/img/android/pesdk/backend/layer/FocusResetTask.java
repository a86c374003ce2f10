/*
 * Task that clears the focus layer's touch-down flag unless the focus type is NO_FOCUS, then asks
 * for a UI redraw, following the same steps as IndexedLayerCall id 0.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.FocusSettings;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class FocusResetTask extends ThreadUtils.ThreadTask {
    public final FocusLayer layer;

    @Override // ly.img.android.pesdk.utils.ThreadUtils.ThreadTask, java.lang.Runnable
    public void run() {
        FocusLayer editorLayer = this.layer;
        // With NO_FOCUS the flag is left as it is, but the redraw below still runs.
        if (editorLayer.focusSettings.getFocusType() != FocusSettings.FocusType.NO_FOCUS) {
            editorLayer.setTouchDown(false);
        }
        editorLayer.postInvalidateUi();
    }

    public FocusResetTask(FocusLayer editorLayer) {
        this.layer = editorLayer;
    }
}
