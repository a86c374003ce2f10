/*
 * Task object whose run asks the sticker option panel to refresh its sprite values, and it holds
 * nothing but that panel.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionApplyTask extends ThreadUtils.ThreadTask
{
  public final StickerOptionToolPanel panel;

  public StickerOptionApplyTask(StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.panel = stickerOptionToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.refreshSpriteValues();
  }
}
