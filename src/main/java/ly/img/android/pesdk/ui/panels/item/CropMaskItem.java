/*
 * Crop item variant that only swaps in the crop-mask layout and view holder; its data, name
 * resolution and parceling come from CropItem.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.CropMaskViewHolder;

public final class CropMaskItem extends CropItem {
  public static final Parcelable.Creator<CropMaskItem>
    CREATOR = new Parcelable.Creator<CropMaskItem>() {
    @Override
    public CropMaskItem createFromParcel(Parcel source) {
      return new CropMaskItem(source);
    }

    @Override
    public CropMaskItem[] newArray(int size) {
      return new CropMaskItem[size];
    }
  };

  /**
   * Only a parcel constructor is declared, so instances are created by unparceling through
   * CREATOR.
   */
  public CropMaskItem(Parcel source) {
    super(source);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop_mask;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return CropMaskViewHolder.class;
  }
}
