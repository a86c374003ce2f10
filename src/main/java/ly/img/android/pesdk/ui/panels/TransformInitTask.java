/*
 * Task object whose run scrolls the transform panel to its selected option.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TransformInitTask extends ThreadUtils.ThreadTask
{
  public final TransformToolPanel panel;

  public TransformInitTask(TransformToolPanel transformToolPanel)
  {
    this.panel = transformToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.scrollToSelectedOption();
  }
}
