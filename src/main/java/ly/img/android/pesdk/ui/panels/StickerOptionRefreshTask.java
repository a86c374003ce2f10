/*
 * Task object whose run only toggles the sticker option panel's flip state and does nothing else.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionRefreshTask extends ThreadUtils.ThreadTask
{
  public final StickerOptionToolPanel panel;

  public StickerOptionRefreshTask(StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.panel = stickerOptionToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.toggleFlipState();
  }
}
