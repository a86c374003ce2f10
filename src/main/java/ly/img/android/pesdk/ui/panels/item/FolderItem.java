/*
 * Selectable list item for a folder holding a nested list of id items of type T, shown with the
 * folder layout and view holder. The constructor wraps the given children in a new
 * DataSourceIdItemList, while the expanded flag is plain mutable state that starts false and is
 * neither written nor read when parceling. Parceling writes the base fields and then the child
 * list.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.FolderViewHolder;

import app.itemlist.DataSourceIdItemList;

/**
 * Offers a Folder Item that intern can hold more items
 *
 * @param <T> The item type the folder can hold
 */
public final class FolderItem<T extends AbstractIdItem> extends AbstractIdItem {
  public static final Parcelable.Creator<FolderItem>
    CREATOR = new Parcelable.Creator<FolderItem>() {
    @Override
    public FolderItem createFromParcel(Parcel source) {
      return new FolderItem(source);
    }

    @Override
    public FolderItem[] newArray(int size) {
      return new FolderItem[size];
    }
  };
  public final DataSourceIdItemList<T> items;
  public boolean expanded = false;

  public FolderItem(Parcel source) {
    super(source);
    // Children are read after the base fields, using AbstractIdItem's class loader for the nested
    // items.
    items = DataSourceIdItemList.Companion.fromParcel(source, AbstractIdItem.class.getClassLoader());
  }

  public FolderItem(String assetId, int headline, ImageSource image,
    DataSourceIdItemList items) {
    super(headline, assetId, image);
    this.items = new DataSourceIdItemList<>(items);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_folder;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return FolderViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeList(items);
  }
}
