/*
 * A thread task holding a progress view and a call context; each run fetches the ProgressState at
 * that moment and passes it on, so one task can be rerun to push fresh state.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

/**
 * Passes the current {@link ProgressState} to {@link ProgressView#updateState}.
 */
public final class ProgressViewUpdateTask extends ThreadUtils.ThreadTask {
  public final ProgressView progressView;
  public final CallContext data;

  public ProgressViewUpdateTask(ProgressView progressView, CallContext data) {
    this.progressView = progressView;
    this.data = data;
  }

  @Override
  public final void run() {
    ProgressState state = data.getState(ProgressState.class);
    progressView.updateState(state);
  }
}
