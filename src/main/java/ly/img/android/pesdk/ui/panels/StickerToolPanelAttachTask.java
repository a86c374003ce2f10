/*
 * Task object that applies one sticker asset to the sticker tool panel when run. Panel and asset
 * are fixed at construction, so each asset needs its own task.
 */
package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.utils.ThreadUtils;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;

public final class StickerToolPanelAttachTask extends ThreadUtils.ThreadTask
{
  public final StickerToolPanel panel;
  public final ImageStickerAsset asset;

  public StickerToolPanelAttachTask(StickerToolPanel stickerToolPanel, ImageStickerAsset stickerAsset)
  {
    this.panel = stickerToolPanel;
    this.asset = stickerAsset;
  }

  @Override
  public final void run()
  {
    this.panel.applySticker(this.asset);
  }
}
