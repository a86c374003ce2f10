/*
 * A thread task that, on each run, reads the ProgressState from its call context and disables the
 * editor root view while loading is in progress, enabling it otherwise.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.backend.model.state.ProgressState;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

public final class LoadingEnabledTask extends ThreadUtils.ThreadTask {
  public final EditorRootView view;
  public final CallContext data;

  public LoadingEnabledTask(EditorRootView view, CallContext data) {
    this.view = view;
    this.data = data;
  }

  @Override
  public final void run() {
    ProgressState state = data.getState(ProgressState.class);
    view.setEnabled(!state.isLoading.get());
  }
}
