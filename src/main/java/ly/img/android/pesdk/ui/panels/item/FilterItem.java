/*
 * Selectable list item for a filter asset id with a title resource, drawn with the image-filter
 * view holder. Its layout depends on the list flavor: folder sub-items get their own layout, while
 * any other flavor and the no-argument getLayout use the plain filter layout.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.ImageFilterViewHolder;

/**
 * Offers an Item for Filters
 */
public final class FilterItem extends AbstractIdItem {
  public static final Parcelable.Creator<FilterItem>
    CREATOR = new Parcelable.Creator<FilterItem>() {
    @Override
    public FilterItem createFromParcel(Parcel source) {
      return new FilterItem(source);
    }

    @Override
    public FilterItem[] newArray(int size) {
      return new FilterItem[size];
    }
  };

  public FilterItem(Parcel source) {
    super(source);
  }

  public FilterItem(String assetId, int name) {
    super(assetId, name);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_filter;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return ImageFilterViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int getLayout(String flavor) {
    // Calls equals on the argument, so a null flavor throws NullPointerException instead of
    // falling back to the plain layout.
    if (flavor.equals("FLAVOR_OPTION_LIST_FOLDER_SUBITEM")) {
      return R.layout.imgly_list_item_filter_folder_subitem;
    }
    return R.layout.imgly_list_item_filter;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
