/*
 * Handles the result of a gallery pick for stickers. A successful result with a supported image
 * URI becomes a temporary image sticker asset. That asset is added to the asset config and as a
 * personal sticker, then attached to the panel on the main thread. An unsupported URI instead
 * shows a long toast.
 */
package ly.img.android.pesdk.ui.panels;

import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.widget.UriMediaKind;

import com.simplemobiletools.gallery.prp.R;

import java.util.UUID;

import license.SdkContext;
import ly.img.android.pesdk.backend.model.config.ImageStickerAsset;
import editor.BaseEditorActivity;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.panels.item.StickerItem;
import ly.img.android.pesdk.utils.ThreadUtils;

public final class StickerImportListener implements BaseEditorActivity.ActivityResultCallback {
  public final StickerToolPanel panel;

  public StickerImportListener(final StickerToolPanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onResult(final Intent intent, final int resultCode) {
    // -1 is Activity.RESULT_OK; a cancelled or failed pick is ignored without any message.
    if (resultCode == -1) {
      if (UriMediaKind.of(intent.getData()) == 1) {
        ImageSource source = ImageSource.create(intent.getData());
        source.fixExifRotation();
        // The random UUID suffix keeps each uploaded sticker's id unique, even when the same image
        // is picked twice.
        ImageStickerAsset asset = new ImageStickerAsset("imgly_upload_" + UUID.randomUUID(), source, 1);
        asset.flagAsTemporary();
        StateHandler stateHandler = panel.getStateHandler();
        stateHandler.getStateModel(AssetConfig.class).addAssets(asset);
        stateHandler.getStateModel(UiConfigSticker.class)
                .addPersonalSticker(new StickerItem(asset.getId(), "", asset.imageSource));
        ThreadUtils.runOnMainThread(new StickerToolPanelAttachTask(panel, asset));
      } else {
        Toast.makeText(SdkContext.getAppContext(), R.string.imgly_unknown_source_from_gallery, 1).show();
      }
    }
  }
}
