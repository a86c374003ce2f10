/*
 * Thread task that refreshes an adjustment panel's history items. Each run reads HistoryState from
 * the stored call context and passes it to the panel.
 */
package ly.img.android.pesdk.ui.panels;

import model.CallContext;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class AdjustmentHistoryTask extends ThreadUtils.ThreadTask {
  public final AdjustmentToolPanel panel;
  public final CallContext callContext;

  public AdjustmentHistoryTask(final AdjustmentToolPanel panel, CallContext callContext) {
    this.panel = panel;
    this.callContext = callContext;
  }

  @Override
  public final void run() {
    // The state is read when the task runs, not when it is built.
    HistoryState state = callContext.getState(HistoryState.class);
    panel.updateHistoryItems(state);
  }

}
