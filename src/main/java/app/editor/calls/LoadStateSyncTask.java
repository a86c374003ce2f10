/*
 * When run, this task reads the LoadState from its CallContext and hands it to
 * TransformSettings.updateImageSize.
 */
package app.editor.calls;

import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class LoadStateSyncTask extends ThreadUtils.ThreadTask {
    public final TransformSettings settings;
    public final CallContext context;

    public LoadStateSyncTask(TransformSettings settings, CallContext context) {
        this.settings = settings;
        this.context = context;
    }

    @Override
    public final void run() {
        // The LoadState is fetched at execution time, so the task uses whatever state the context
        // holds when ThreadUtils runs it.
        LoadState loadState = this.context.getState(LoadState.class);
        this.settings.updateImageSize(loadState);
    }
}
