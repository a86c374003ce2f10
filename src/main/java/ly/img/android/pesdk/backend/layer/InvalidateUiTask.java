/*
 * Task that asks a layer to redraw its UI when run. The two constructors accept a focus layer or a
 * transform layer and store either as a LayerBase, so run behaves the same for both.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class InvalidateUiTask extends ThreadUtils.ThreadTask {
    public final LayerBase layer;

    @Override // ly.img.android.pesdk.utils.ThreadUtils.ThreadTask, java.lang.Runnable
    public void run() {
        this.layer.postInvalidateUi();
    }

    public InvalidateUiTask(FocusLayer editorLayer) {
        this.layer = editorLayer;
    }

    public InvalidateUiTask(TransformLayer layer) {
        this.layer = layer;
    }
}
