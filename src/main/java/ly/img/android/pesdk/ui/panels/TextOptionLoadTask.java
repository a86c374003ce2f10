/*
 * Task object that refreshes the text option panel and then updates its quick option items, in
 * that order.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class TextOptionLoadTask extends ThreadUtils.ThreadTask
{
  public final TextOptionToolPanel panel;

  public TextOptionLoadTask(TextOptionToolPanel textOptionToolPanel)
  {
    this.panel = textOptionToolPanel;
  }

  @Override
  public final void run()
  {
    panel.refresh();
    panel.updateQuickOptionItems();
  }
}
