/*
 * Text option whose thumbnail is rendered from a background-and-fill icon pair tinted by the
 * current color index. The constructor picks the pair based on the mode. The item always reports a
 * non-static thumbnail.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.LayeredImageSource;

/**
 * Text option item whose thumbnail is a tinted color pair.<br>
 * Mode 3 shows the text color icons, mode 4 the background color icons.
 */
public final class TextColorOptionItem extends TextOptionItem {

  public final static Parcelable.Creator<TextColorOptionItem> CREATOR = new Parcelable.Creator<TextColorOptionItem>() {
    @Override
    public TextColorOptionItem createFromParcel(Parcel in) {
      return new TextColorOptionItem(in);
    }

    @Override
    public TextColorOptionItem[] newArray(int size) {
      return new TextColorOptionItem[size];
    }
  };

  /**
   * Public and mutable; the next thumbnail render uses whatever value it holds then.
   */
  public int colorIndex = 0;

  public final LayeredImageSource colorPair;

  public TextColorOptionItem(int mode) {
    super(mode);
    switch (mode) {
      case 4:
        colorPair = new LayeredImageSource(
          ImageSource.create(R.drawable.imgly_icon_option_text_background_color_bg),
          ImageSource.create(R.drawable.imgly_icon_option_text_background_color_fill));
        break;
      case 3:
        colorPair = new LayeredImageSource(
          ImageSource.create(R.drawable.imgly_icon_option_text_color_bg),
          ImageSource.create(R.drawable.imgly_icon_option_text_color_fill));
        break;
      default:
        colorPair = null;
        break;
    }
  }

  public TextColorOptionItem(Parcel in) {
    super(in);
    // The order here is color index, then pair, which is the reverse of StickerColorOptionItem; it
    // must keep matching writeToParcel below.
    colorIndex = in.readInt();
    colorPair = in.readParcelable(LayeredImageSource.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }

  @Override
  public int getThumbnailResId() {
    // Returning 0 stops PanelItem.getThumbnailSource from creating a source from a resource id.
    return 0;
  }

  @Override
  public Bitmap getThumbnailBitmap() {
    // The sized overload ignores its argument, so the 0 has no meaning.
    return getThumbnailBitmap(0);
  }

  @Override
  public Bitmap getThumbnailBitmap(int size) {
    return colorPair.renderWithTint(colorIndex);
  }

  @Override
  public boolean hasStaticThumbnail() {
    // False regardless of mode, because the thumbnail depends on colorIndex.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(colorIndex);
    dest.writeParcelable(colorPair, flags);
  }
}
