/*
 * Binds a TextSpriteLayer to a call context so that, when run as a thread task, it fetches
 * EditorShowState from the context and hands it to the layer's world-transformation handler.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class FlipWorldTransformTask extends ThreadUtils.ThreadTask {
    public final TextSpriteLayer layer;
    public final CallContext context;

    public FlipWorldTransformTask(TextSpriteLayer layer, CallContext context) {
        this.layer = layer;
        this.context = context;
    }

    @Override
    public final void run() {
        EditorShowState editorShowState = this.context.getState(EditorShowState.class);
        this.layer.onWorldTransformationChanged(editorShowState);
    }
}
