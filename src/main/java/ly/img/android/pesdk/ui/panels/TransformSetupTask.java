/*
 * Task object whose run makes the transform panel update its slider.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformSetupTask extends ThreadUtils.ThreadTask
{
  public final TransformToolPanel panel;

  public TransformSetupTask(TransformToolPanel transformToolPanel)
  {
    this.panel = transformToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.updateSlider();
  }
}
