/*
 * Final list item for a tool button with a title resource, asset id and image, drawn with the tool
 * layout and the default view holder. It reports as not selectable, and its parceling adds nothing
 * to the base fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

/**
 * Simple, non-selectable tool button
 */
public final class ToolItem extends AbstractIdItem {
  public static final Parcelable.Creator<ToolItem> CREATOR = new Parcelable.Creator<ToolItem>() {
    @Override
    public ToolItem createFromParcel(Parcel source) {
      return new ToolItem(source);
    }

    @Override
    public ToolItem[] newArray(int size) {
      return new ToolItem[size];
    }
  };

  public ToolItem(int name, String assetId,
    ImageSource sampleImage) {
    super(name, assetId, sampleImage);
  }

  public ToolItem(Parcel source) {
    super(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_tool;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    // Constant false; unlike option, filter or font items, a tool item is never selectable.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
