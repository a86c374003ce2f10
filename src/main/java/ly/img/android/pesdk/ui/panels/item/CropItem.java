/*
 * List item for a crop aspect, identified by an asset id and shown with the crop layout and view
 * holder. Two convenience constructors preset the free and square asset ids with their button
 * titles. resolveName fills in a missing display name from the resolved aspect asset, and
 * isSelectable returns false only for the reset subclass.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import app.asset.model.AssetBuilder;
import app.asset.model.CropAspectAsset;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.CropViewHolder;

/**
 * Offers an Item for Crops
 */
public class CropItem extends AbstractIdItem {
  public static final Parcelable.Creator<CropItem>
    CREATOR = new Parcelable.Creator<CropItem>() {
    @Override
    public CropItem createFromParcel(Parcel source) {
      return new CropItem(source);
    }

    @Override
    public CropItem[] newArray(int size) {
      return new CropItem[size];
    }
  };

  public CropItem(String assetId) {
    super(assetId, null, null);
  }

  public CropItem() {
    super("imgly_crop_free", R.string.pesdk_transform_button_freeCrop);
  }

  /**
   * The int argument is not read; it only selects this square-crop overload over the no-arg
   * free-crop one.
   */
  public CropItem(int unused) {
    super("imgly_crop_1_1", R.string.pesdk_transform_button_squareCrop);
  }

  public CropItem(int nameRes, String assetId, ImageSource sampleImage) {
    super(nameRes, assetId, sampleImage);
  }

  public CropItem(Parcel source) {
    super(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Stores a name built from the aspect ratio on first use, e.g. widthRatio 16 and heightRatio 9
   * give "16 : 9"; later calls return the stored name without resolving again. If no name is set
   * and resolve yields null, null is returned.
   */
  public String resolveName(AssetBuilder<CropAspectAsset> asset) {
    if (getName() == null) {
      final CropAspectAsset cropAspectAsset = resolve(asset);
      if (cropAspectAsset != null) {
        setName(cropAspectAsset.widthRatio + " : " + cropAspectAsset.heightRatio);
      }
    }
    return super.getName();
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_crop;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return CropViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    // Returns false only for ResetCropItem instances; every other crop item is selectable.
    return !(this instanceof ResetCropItem);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
