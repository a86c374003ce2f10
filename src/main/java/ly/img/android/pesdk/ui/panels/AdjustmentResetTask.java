/*
 * Thread task whose only work, each time it runs, is to make its adjustment panel animate its seek
 * slider.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class AdjustmentResetTask extends ThreadUtils.ThreadTask {
  public final AdjustmentToolPanel panel;

  public AdjustmentResetTask(final AdjustmentToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.animateSeekSlider();
  }

}
