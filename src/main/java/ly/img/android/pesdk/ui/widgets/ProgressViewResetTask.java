/*
 * A thread task holding a progress view and a call context; the ProgressState is looked up only
 * when run executes, so the view gets the state as it is then, not as it was when the task was
 * built.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

/**
 * Passes the current {@link ProgressState} to {@link ProgressView#updateProgress}.
 */
public final class ProgressViewResetTask extends ThreadUtils.ThreadTask {
  public final ProgressView progressView;
  public final CallContext data;

  public ProgressViewResetTask(ProgressView progressView, CallContext data) {
    this.progressView = progressView;
    this.data = data;
  }

  @Override
  public final void run() {
    ProgressState state = data.getState(ProgressState.class);
    progressView.updateProgress(state);
  }
}
