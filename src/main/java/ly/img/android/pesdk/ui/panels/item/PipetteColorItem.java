/*
 * Color item whose color is a PipetteColor holding a public, mutable int ARGB value, plus picked
 * coordinates that start at -1. The pipetteColor field refers to the same object the base class
 * stores, and getColor, equals, hashCode and the thumbnail all go through it. Parceling is left
 * entirely to the base class: the base fields, then the color object.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.ColorViewHolder;

public final class PipetteColorItem extends ColorItem {
  public static final Parcelable.Creator<PipetteColorItem> CREATOR =
    new Parcelable.Creator<PipetteColorItem>() {
      public PipetteColorItem createFromParcel(Parcel source) {
        return new PipetteColorItem(source);
      }

      public PipetteColorItem[] newArray(int size) {
        return new PipetteColorItem[size];
      }
    };
  public final PipetteColor pipetteColor;
  public float pickedX = -1f;
  public float pickedY = -1f;

  public PipetteColorItem() {
    super(R.string.pesdk_common_title_pipettableColor, new PipetteColor());
    // Casts the base color back, which holds because this constructor just passed a PipetteColor;
    // super.getColor avoids this class's override, which would return the still-unset field.
    pipetteColor = (PipetteColor) super.getColor();
  }

  public PipetteColorItem(Parcel source) {
    super(source);
    // The cast assumes the parcel holds a PipetteColor; any other ColorSettings read there throws
    // ClassCastException.
    pipetteColor = (PipetteColor) super.getColor();
  }

  @Override
  public config.ColorSettings getColor() {
    return pipetteColor;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof PipetteColorItem
      && pipetteColor.equals(((PipetteColorItem) o).pipetteColor);
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_color_pipette;
  }

  @Override
  public Bitmap getThumbnailBitmap() {
    return getThumbnailBitmap(1);
  }

  @Override
  public Bitmap getThumbnailBitmap(int sizeHint) {
    // Reads value directly, the same number getArgbColor returns; e.g. value 0xFFFF0000 gives a
    // single opaque red pixel.
    int staticColor = pipetteColor.value;
    return Bitmap.createBitmap(new int[]{staticColor, staticColor}, 1, 1, Bitmap.Config.ARGB_8888);
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return ColorViewHolder.class;
  }

  @Override
  public int hashCode() {
    return pipetteColor.hashCode();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

  public static final class PipetteColor extends config.ColorSettings {
    public static final Parcelable.Creator<PipetteColor> CREATOR =
      new Parcelable.Creator<PipetteColor>() {
        public PipetteColor createFromParcel(Parcel source) {
          return new PipetteColor(source);
        }

        public PipetteColor[] newArray(int size) {
          return new PipetteColor[size];
        }
      };
    public int value;

    public PipetteColor() {
      super(0);
    }

    public PipetteColor(Parcel source) {
      super(source);
    }

    @Override
    public int getArgbColor() {
      return value;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      if (!super.equals(o)) return false;

      PipetteColor that = (PipetteColor) o;

      // Besides exact class and base equality, two pipette colors match only with the same value.
      return value == that.value;
    }
  }
}
