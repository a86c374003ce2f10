/*
 * Thread task holding a TransformLayer; running it calls that layer's refresh, with no other state
 * involved.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class LayerRefreshTask extends ThreadUtils.ThreadTask {
    public final TransformLayer layer;

    public LayerRefreshTask(TransformLayer layer) {
        this.layer = layer;
    }

    @Override
    public final void run() {
        this.layer.refresh();
    }
}
