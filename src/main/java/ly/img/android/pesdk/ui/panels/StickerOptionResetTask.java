/*
 * Task object whose run only starts the sticker option panel's seek bar animation and changes
 * nothing else.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerOptionResetTask extends ThreadUtils.ThreadTask
{
  public final StickerOptionToolPanel panel;

  public StickerOptionResetTask(StickerOptionToolPanel stickerOptionToolPanel)
  {
    this.panel = stickerOptionToolPanel;
  }

  @Override
  public final void run()
  {
    this.panel.animateSeekBar();
  }
}
