package duration;

import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk_mobile_ui_sprite_duration.panels.SpriteDurationToolPanel;
import model.CallContext;

/**
 * Refreshes the panel's quick options with the HistoryState read when the task runs.
 */
public final class SpriteDurationRefreshTask extends ThreadUtils.ThreadTask {

    public final SpriteDurationToolPanel panel;
    public final CallContext context;

    public SpriteDurationRefreshTask(SpriteDurationToolPanel panel, CallContext context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void run() {
        // The HistoryState is looked up when the task runs, not when it is made, so changes after
        // queuing are seen.
        panel.onMenuChanged(context.getState(HistoryState.class));
    }

}
