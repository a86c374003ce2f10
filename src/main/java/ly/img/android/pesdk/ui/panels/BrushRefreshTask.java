/*
 * Thread task that, when run, asks its brush panel to refresh its options.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class BrushRefreshTask extends ThreadUtils.ThreadTask {
  public final BrushToolPanel panel;

  public BrushRefreshTask(final BrushToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.refreshOptions();
  }
}
