/*
 * Thread task pairing a StickerLayer with a call context; its run looks up EditorShowState at that
 * moment and passes it to the layer's onWorldTransformationChanged, as mode 0 of
 * MainThreadCallHandler does inline.
 */
package ly.img.android.pesdk.backend.layer;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class TransformWorldTransformTask extends ThreadUtils.ThreadTask {
    public final StickerLayer layer;
    public final CallContext context;

    public TransformWorldTransformTask(StickerLayer layer, CallContext context) {
        this.layer = layer;
        this.context = context;
    }

    @Override
    public final void run() {
        EditorShowState editorShowState = this.context.getState(EditorShowState.class);
        this.layer.onWorldTransformationChanged(editorShowState);
    }
}
