/*
 * Thread task that refreshes a brush panel's history items. Each run fetches HistoryState from the
 * stored call context at that moment and passes it to the panel.
 */
package ly.img.android.pesdk.ui.panels;

import model.CallContext;
import ly.img.android.pesdk.backend.model.state.HistoryState;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class BrushHistoryTask extends ThreadUtils.ThreadTask {
  public final BrushToolPanel panel;
  public final CallContext callContext;

  public BrushHistoryTask(final BrushToolPanel panel, CallContext callContext) {
    this.panel = panel;
    this.callContext = callContext;
  }

  @Override
  public final void run() {
    HistoryState state = callContext.getState(HistoryState.class);
    panel.updateHistoryItems(state);
  }

}
