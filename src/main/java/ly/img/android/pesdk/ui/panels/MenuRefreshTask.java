/*
 * Thread task that, when run, has its menu panel refresh its items.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class MenuRefreshTask extends ThreadUtils.ThreadTask {
  public final MenuToolPanel panel;

  public MenuRefreshTask(final MenuToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.refreshItems();
  }
}
