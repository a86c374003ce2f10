/*
 * Sticker list item identified by an asset id, with either a text or a resource name and a sample
 * image. Its layout, selectability and describeContents are final, so subclasses cannot change
 * them; stickers report as not selectable and use the sticker layout.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Generic place holder for a Sticker Item
 */
public class StickerItem extends AbstractIdItem {
  public static final Parcelable.Creator<StickerItem>
    CREATOR = new Parcelable.Creator<StickerItem>() {
    @Override
    public StickerItem createFromParcel(Parcel source) {
      return new StickerItem(source);
    }

    @Override
    public StickerItem[] newArray(int size) {
      return new StickerItem[size];
    }
  };

  public StickerItem(String assetId, String name, ImageSource sampleImage) {
    super(assetId, name, sampleImage);
  }

  public StickerItem(int name, String assetId,
    ImageSource sampleImage) {
    super(name, assetId, sampleImage);
  }

  public StickerItem(Parcel source) {
    super(source);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final int getLayout() {
    return R.layout.imgly_list_item_sticker;
  }

  @Override
  public final boolean isSelectable() {
    // Returns false for every sticker, including subclasses, since this method is final.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
