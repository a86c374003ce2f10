package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class InvalidateUiTask extends ThreadUtils.ThreadTask {
    public final TransformLayer layer;

    /**
     * Holds the layer until run; postInvalidateUi is called only when the task executes.
     */
    public InvalidateUiTask(TransformLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        this.layer.postInvalidateUi();
    }
}
