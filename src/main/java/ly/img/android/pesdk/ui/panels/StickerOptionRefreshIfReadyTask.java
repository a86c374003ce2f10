/*
 * Refreshes the sticker option panel and animates its seek bar when run, if the panel has sticker
 * settings.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionRefreshIfReadyTask extends ThreadUtils.ThreadTask
{
  public final StickerOptionToolPanel panel;

  public StickerOptionRefreshIfReadyTask(StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.panel = stickerOptionToolPanel;
  }

  @Override
  public final void run()
  {
    // A null result skips both calls; otherwise refresh runs before the seek bar animation.
    if(panel.getStickerSettings() != null)
    {
      this.panel.refresh();
      this.panel.animateSeekBar();
    }
  }
}
