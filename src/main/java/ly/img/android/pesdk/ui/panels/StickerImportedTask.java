package ly.img.android.pesdk.ui.panels;

import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;

/**
 * Puts a sticker that was just imported from the gallery into the image, on the main thread.
 */
public final class StickerImportedTask implements Runnable {
  public final StickerToolPanel panel;
  public final ImageStickerAsset asset;

  public StickerImportedTask(StickerToolPanel panel, ImageStickerAsset asset) {
    this.panel = panel;
    this.asset = asset;
  }

  @Override
  public final void run() {
    panel.applySticker(asset);
  }
}
