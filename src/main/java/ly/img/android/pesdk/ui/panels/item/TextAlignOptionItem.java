/*
 * Text-tool alignment option (mode 5) that keeps one icon per Paint.Align value and shows the icon
 * for the current alignment as its thumbnail. The alignment is public and can change after
 * construction, while the icon array is fixed and travels with the item when it is parceled.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.graphics.Paint.Align;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Text option item showing the icon of the current alignment.
 */
public final class TextAlignOptionItem extends TextOptionItem {

  public final static Parcelable.Creator<TextAlignOptionItem> CREATOR = new Parcelable.Creator<TextAlignOptionItem>() {
    @Override
    public TextAlignOptionItem createFromParcel(Parcel in) {
      return new TextAlignOptionItem(in);
    }

    @Override
    public TextAlignOptionItem[] newArray(int size) {
      return new TextAlignOptionItem[size];
    }
  };

  public final ImageSource[] alignIcons;

  public Align alignment;


  public TextAlignOptionItem(Align currentAlignment) {
    super(5);
    alignment = currentAlignment;
    // Indexed by ordinal, with one slot per Align constant, so a lookup by alignment.ordinal()
    // always lands in range.
    alignIcons = new ImageSource[Align.values().length];
    for (Align align : Align.values()) {
      alignIcons[align.ordinal()] = ImageSource.create(getIconId(align));
    }
  }

  public TextAlignOptionItem(Parcel in) {
    super(in);
    int id = in.readInt();
    // -1 stands for a null alignment, matching writeToParcel, and the icon array is read after it.
    alignment = id == -1 ? null : Align.values()[id];
    alignIcons = in.createTypedArray(ImageSource.CREATOR);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  protected static int getIconId(Align align) {
    switch (align) {
      case LEFT:
        return R.drawable.imgly_icon_option_align_left_normal;
      case CENTER:
        return R.drawable.imgly_icon_option_align_center_normal;
      case RIGHT:
        return R.drawable.imgly_icon_option_align_right_normal;
      default:
        throw new RuntimeException("Unsupported align");
    }
  }

  @Override
  public Bitmap getThumbnailBitmap(int size) {
    // Ignores size and picks the icon for the current alignment; for example, CENTER has ordinal 1
    // and selects the center icon.
    return alignIcons[alignment.ordinal()].getBitmap();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(alignment == null ? -1 : alignment.ordinal());
    dest.writeTypedArray(alignIcons, flags);
  }
}
