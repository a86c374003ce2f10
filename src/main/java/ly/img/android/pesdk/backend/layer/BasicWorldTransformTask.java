/*
 * Wraps a BrushLayer and a call context as a thread task whose run passes the context's current
 * EditorShowState to the layer's world-transformation handler.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class BasicWorldTransformTask extends ThreadUtils.ThreadTask {
    public final BrushLayer layer;
    public final CallContext context;

    public BasicWorldTransformTask(BrushLayer layer, CallContext context) {
        this.layer = layer;
        this.context = context;
    }

    @Override
    public final void run() {
        // The state is looked up when the task runs, not when it is built.
        EditorShowState editorShowState = this.context.getState(EditorShowState.class);
        this.layer.onWorldTransformationChanged(editorShowState);
    }
}
