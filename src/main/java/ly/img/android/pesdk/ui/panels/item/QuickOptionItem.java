/*
 * Builds quick-option entries for the text tool from a mode number. The title comes from the text
 * option titles, the icon from this class's own table, and the entries use the quick option
 * layout.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Quick option item of the text tool, shown with the quick option layout.
 */
public final class QuickOptionItem extends OptionItem2 {

  public final static Parcelable.Creator<QuickOptionItem> CREATOR = new Parcelable.Creator<QuickOptionItem>() {
    @Override
    public QuickOptionItem createFromParcel(Parcel in) {
      return new QuickOptionItem(in);
    }

    @Override
    public QuickOptionItem[] newArray(int size) {
      return new QuickOptionItem[size];
    }
  };

  public QuickOptionItem(int mode) {
    // Arguments are evaluated left to right, so the title lookup runs first and throws for any
    // mode TextOptionItem.getTitleResId does not know, such as 14, before an icon is chosen.
    super(mode, TextOptionItem.getTitleResId(mode), ImageSource.create(getIcon(mode)));
  }

  public QuickOptionItem(Parcel in) {
    super(in);
  }

  private static int getIcon(int mode) {
    switch (mode) {
      case 0:
        return R.drawable.imgly_icon_add;
      case 1:
        return R.drawable.imgly_icon_edit;
      case 6:
        return R.drawable.imgly_icon_horizontal_flip;
      case 7:
        return R.drawable.imgly_icon_vertical_flip;
      case 9:
        return R.drawable.imgly_icon_delete;
      case 10:
        return R.drawable.imgly_icon_straighten;
      default:
        // Every mode not listed above falls back to this icon, for example mode 8 or mode 5.
        return R.drawable.imgly_icon_to_front;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }


  @Override
  public final int getLayout() {
    return R.layout.imgly_list_item_quick_option;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // There are no fields of its own, so the Parcel constructor reads only what the superclass
    // wrote.
    super.writeToParcel(dest, flags);
  }
}
