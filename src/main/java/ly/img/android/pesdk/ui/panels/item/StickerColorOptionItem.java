/*
 * Sticker option whose thumbnail is drawn on demand instead of coming from a fixed image. It uses
 * a two-layer icon, a background and a fill, tinted by the current color index.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.LayeredImageSource;

/**
 * Sticker option item whose thumbnail is a tinted color pair.
 */
public final class StickerColorOptionItem extends StickerOptionItem {

  public final static Parcelable.Creator<StickerColorOptionItem> CREATOR = new Parcelable.Creator<StickerColorOptionItem>() {
    @Override
    public StickerColorOptionItem createFromParcel(Parcel in) {
      return new StickerColorOptionItem(in);
    }

    @Override
    public StickerColorOptionItem[] newArray(int size) {
      return new StickerColorOptionItem[size];
    }
  };

  public final LayeredImageSource colorPair;

  /**
   * Public and mutable; each thumbnail request renders with whatever value it holds at that
   * moment.
   */
  public int colorIndex = 0;

  /**
   * @param mode The identifier of the option.
   */
  public StickerColorOptionItem(int mode) {
    super(mode);
    colorPair = new LayeredImageSource(
      ImageSource.create(R.drawable.imgly_icon_option_sticker_color_bg),
      ImageSource.create(R.drawable.imgly_icon_option_sticker_color_fill));
  }

  public StickerColorOptionItem(Parcel in) {
    super(in);
    // Read in the same order that writeToParcel writes: superclass fields, then the color pair,
    // then the color index.
    colorPair = in.readParcelable(LayeredImageSource.class.getClassLoader());
    colorIndex = in.readInt();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public Bitmap getThumbnailBitmap() {
    // Routes to the sized overload, which ignores its argument, so the value 1 has no effect.
    return getThumbnailBitmap(1);
  }

  @Override
  public Bitmap getThumbnailBitmap(int size) {
    // A new bitmap is rendered on every call, so a changed colorIndex shows up on the next
    // request.
    return colorPair.renderWithTint(colorIndex);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeParcelable(colorPair, flags);
    dest.writeInt(colorIndex);
  }
}
