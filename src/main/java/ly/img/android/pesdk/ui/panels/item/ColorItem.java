/*
 * List item pairing a title resource with a color setting, rendered by the color view holder. The
 * color alone drives equality, hashing and the thumbnail, so two items with different titles but
 * equal colors compare equal. Parceling writes the base item fields first and the color after
 * them, and the parcel constructor reads them back in that same order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

/**
 * Offers a Color item with text
 */
public class ColorItem extends PanelItem {
  public static final Parcelable.Creator<ColorItem>
    CREATOR = new Parcelable.Creator<ColorItem>() {
    @Override
    public ColorItem createFromParcel(Parcel source) {
      return new ColorItem(source);
    }

    @Override
    public ColorItem[] newArray(int size) {
      return new ColorItem[size];
    }
  };
  /**
   * Color setting shown by this item; equals, hashCode and the thumbnail all dereference it, so it
   * must not be null.
   */
  public final config.ColorSettings color;

  public ColorItem(int titleRes, config.ColorSettings colorSettings) {
    super(titleRes);
    this.color = colorSettings;
  }

  public ColorItem(Parcel source) {
    super(source);
    color = source.readParcelable(config.ColorSettings.class.getClassLoader());
  }

  public config.ColorSettings getColor() {
    return color;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ColorItem && color.equals(((ColorItem) o).color);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_color;
  }

  @Override
  public Bitmap getThumbnailBitmap() {
    return getThumbnailBitmap(1);
  }

  @Override
  public Bitmap getThumbnailBitmap(int sizeHint) {
    // Builds a 1x1 ARGB_8888 bitmap filled with the color; sizeHint does not change the size, so
    // every call yields a single pixel.
    int staticColor = color.getArgbColor();
    return Bitmap.createBitmap(new int[]{staticColor, staticColor}, 1, 1, Bitmap.Config.ARGB_8888);
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return ColorViewHolder.class;
  }

  @Override
  public boolean hasStaticThumbnail() {
    return false;
  }

  @Override
  public int hashCode() {
    return color.hashCode();
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // getColor() is virtual, so a subclass that overrides it decides which color object is written
    // here.
    dest.writeParcelable(getColor(), flags);
  }
}
