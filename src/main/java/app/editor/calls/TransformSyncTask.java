/*
 * When run, this task pulls TransformSettings from its CallContext and has the stored
 * EditorShowState update its crop from them.
 */
package app.editor.calls;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class TransformSyncTask extends ThreadUtils.ThreadTask {
    public final EditorShowState state;
    public final CallContext context;

    public TransformSyncTask(EditorShowState state, CallContext context) {
        this.state = state;
        this.context = context;
    }

    @Override
    public final void run() {
        // The lookup happens at run time, so it uses whatever settings the context holds then.
        TransformSettings transform = this.context.getState(TransformSettings.class);
        this.state.updateCrop(transform);
    }
}
