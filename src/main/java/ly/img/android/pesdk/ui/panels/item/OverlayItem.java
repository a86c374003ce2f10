/*
 * A parcelable overlay entry that pairs a name resource and an identifier with a thumbnail source.
 * The entry picks one of two row layouts and binds through the overlay view holder. It reports
 * itself as selectable, and parceling writes only the parent's fields.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.OverlayViewHolder;

public final class OverlayItem extends AbstractIdItem {
  public static final Parcelable.Creator<OverlayItem> CREATOR = new Parcelable.Creator<OverlayItem>() {
    public OverlayItem createFromParcel(Parcel in) {
      return new OverlayItem(in);
    }

    public OverlayItem[] newArray(int size) {
      return new OverlayItem[size];
    }
  };

  public OverlayItem(Parcel in) {
    super(in);
  }

  public OverlayItem(int nameRes, final String identifier, ImageSource overlayThumbnail) {
    super(nameRes, identifier, overlayThumbnail);
  }

  @Override
  public int getLayout() {
    // The thumbnail layout applies only when both conditions hold. For example, identifier
    // "imgly_overlay_none" with the static flag set to true gives the thumbnail layout. The same
    // identifier with the flag false, or any other identifier, gives the plain overlay layout.
    if (itemIdentifier.equals("imgly_overlay_none") && OverlayViewHolder.SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM) {
      return R.layout.imgly_list_item_overlay_thumbnail;
    } else {
      return R.layout.imgly_list_item_overlay;
    }
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return OverlayViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public int describeContents() {
    // Zero tells Parcel that the written data holds no special objects such as file descriptors.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
