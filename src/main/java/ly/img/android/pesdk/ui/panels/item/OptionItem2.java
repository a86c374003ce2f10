/*
 * Selectable list item that carries an integer mode and is drawn with the option layout and the
 * default view holder. Equality is by reference only, so two items with the same mode and title
 * are still different items. The mode is written after the base fields when parceling and read
 * back in that order.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

/**
 * Option list item that carries an integer mode.
 */
public class OptionItem2 extends PanelItem {
  public static final Parcelable.Creator<OptionItem2>
    CREATOR = new Parcelable.Creator<OptionItem2>() {
    @Override
    public OptionItem2 createFromParcel(Parcel source) {
      return new OptionItem2(source);
    }

    @Override
    public OptionItem2[] newArray(int size) {
      return new OptionItem2[size];
    }
  };
  public final int mode;

  public OptionItem2() {
    super();
    mode = -1;
  }

  /**
   * The int argument is ignored; this form always yields mode 4 with the brush color title.
   */
  public OptionItem2(int unused) {
    super(R.string.pesdk_brush_button_color);
    mode = 4;
  }

  public OptionItem2(int mode, int name, ImageSource image) {
    super(name, image);
    this.mode = mode;
  }

  public OptionItem2(Parcel source) {
    super(source);
    mode = source.readInt();
  }

  public OptionItem2(int mode, ImageSource image) {
    super("", image);
    this.mode = mode;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    return o == this;
  }

  public final int getMode() {
    return mode;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_option;
  }


  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(mode);
  }

}
