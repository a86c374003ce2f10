/*
 * Runnable task that marks the held focus layer as touched down when ThreadUtils runs it, with the
 * same effect as ReverseLayerCall id 0.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class FocusEnableTask extends ThreadUtils.ThreadTask {
    public final FocusLayer layer;

    @Override // ly.img.android.pesdk.utils.ThreadUtils.ThreadTask, java.lang.Runnable
    public void run() {
        this.layer.setTouchDown(true);
    }

    public FocusEnableTask(FocusLayer editorLayer) {
        this.layer = editorLayer;
    }
}
