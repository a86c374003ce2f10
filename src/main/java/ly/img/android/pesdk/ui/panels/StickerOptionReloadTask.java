/*
 * Task object whose run asks the sticker option panel to refresh its toggle option.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionReloadTask extends ThreadUtils.ThreadTask
{
  public final StickerOptionToolPanel panel;

  public StickerOptionReloadTask(StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.panel = stickerOptionToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.refreshToggleOption();
  }
}
