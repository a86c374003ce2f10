/*
 * Crop item for the reset action with a fixed asset id, reset title and reset icon;
 * CropItem.isSelectable returns false for it, so it is not selectable.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;

public final class ResetCropItem extends CropItem {
  public static final Parcelable.Creator<ResetCropItem>
    CREATOR = new Parcelable.Creator<ResetCropItem>() {
    @Override
    public ResetCropItem createFromParcel(Parcel source) {
      return new ResetCropItem(source);
    }

    @Override
    public ResetCropItem[] newArray(int size) {
      return new ResetCropItem[size];
    }
  };

  /**
   * Takes no arguments; every reset item shares the same asset id, title and icon.
   */
  public ResetCropItem() {
    super(R.string.pesdk_transform_button_resetCrop,
      "imgly_crop_reset", ImageSource.create(R.drawable.imgly_icon_reset));
  }

  public ResetCropItem(Parcel source) {
    super(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
