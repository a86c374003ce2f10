/*
 * Thread task that, each time it runs, dispatches the shared menu visibility listener for its
 * panel through the call context.
 */
package ly.img.android.pesdk.ui.panels;

import model.CallContext;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuRegisterTask extends ThreadUtils.ThreadTask {
  public final CallContext callContext;
  public final MenuToolPanel panel;

  public MenuRegisterTask(final CallContext callContext, final MenuToolPanel panel) {
    this.callContext = callContext;
    this.panel = panel;
  }

  @Override
  public final void run() {
    callContext.dispatch(30, panel, MenuToolCalls.menuVisibilityListener);
  }
}
