/*
 * Wraps one HistoryState so that its reset can be handed to ThreadUtils as a task and run later.
 */
package app.editor.calls;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class HistoryRefreshTask extends ThreadUtils.ThreadTask {
    public final HistoryState state;

    public HistoryRefreshTask(HistoryState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        this.state.reset();
    }
}
