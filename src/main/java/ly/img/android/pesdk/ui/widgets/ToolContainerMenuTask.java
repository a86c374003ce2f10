/*
 * A thread task that fetches the UiStateMenu from its call context on each run and hands it to
 * ToolContainer.bindMenu. That method attaches only the tools not yet attached, so running the
 * task again never attaches a tool twice.
 */
package ly.img.android.pesdk.ui.widgets;

import ly.img.android.pesdk.ui.model.state.UiStateMenu;
import ly.img.android.pesdk.utils.ThreadUtils;
import model.CallContext;

/**
 * Binds the current {@link UiStateMenu} to the {@link ToolContainer}.
 */
public final class ToolContainerMenuTask extends ThreadUtils.ThreadTask {
  public final ToolContainer toolContainer;
  public final CallContext data;

  public ToolContainerMenuTask(ToolContainer toolContainer, CallContext data) {
    this.toolContainer = toolContainer;
    this.data = data;
  }

  @Override
  public final void run() {
    final UiStateMenu menu = data.getState(UiStateMenu.class);
    toolContainer.bindMenu(menu);
  }
}
