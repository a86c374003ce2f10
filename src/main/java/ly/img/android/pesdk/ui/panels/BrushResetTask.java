/*
 * Thread task that, when run, asks its brush panel to reset its options.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class BrushResetTask extends ThreadUtils.ThreadTask {
  public final BrushToolPanel panel;

  public BrushResetTask(final BrushToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.resetOptions();
  }
}
