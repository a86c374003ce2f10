/*
 * Thread task that, when run, has its color option panel apply the pipette color.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class ColorPipetteTask extends ThreadUtils.ThreadTask {
  public final ColorOptionToolPanel panel;

  public ColorPipetteTask(final ColorOptionToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void run() {
    panel.setPipetteColor();
  }
}
