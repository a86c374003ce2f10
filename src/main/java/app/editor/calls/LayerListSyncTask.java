/*
 * When run, this task looks up the current EditorShowState from the stored CallContext. It then
 * passes that state to the stored LayerListSettings so that it can update its layer sizes.
 */
package app.editor.calls;

import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class LayerListSyncTask extends ThreadUtils.ThreadTask {
    public final LayerListSettings settings;
    public final CallContext context;

    public LayerListSyncTask(LayerListSettings settings, CallContext context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void run() {
        // The lookup happens at run time, not in the constructor, so it sees the state the context
        // holds when the task executes.
        EditorShowState showState = this.context.getState(EditorShowState.class);
        this.settings.updateLayerSizes(showState);
    }
}
