/*
 * Larger font preview variant of FontItem that changes only the layout and view holder; identity,
 * dirty flag and parceling are inherited unchanged.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.FontPreviewViewHolder;

/**
 * The basic Item that describes a Font Preview
 */
public final class FontPreviewItem extends FontItem {
  public static final Parcelable.Creator<FontPreviewItem>
    CREATOR = new Parcelable.Creator<FontPreviewItem>() {
    @Override
    public FontPreviewItem createFromParcel(Parcel source) {
      return new FontPreviewItem(source);
    }

    @Override
    public FontPreviewItem[] newArray(int size) {
      return new FontPreviewItem[size];
    }
  };

  /**
   * Because FontItem.equals compares exact classes, a preview item and a plain FontItem built from
   * the same asset id are not equal, which matters if both sit in one list or set.
   */
  public FontPreviewItem(String assetId, String name) {
    super(assetId, name);
  }

  public FontPreviewItem(Parcel source) {
    super(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_font_big;
  }


  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return FontPreviewViewHolder.class;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
