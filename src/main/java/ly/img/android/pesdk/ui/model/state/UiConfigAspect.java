/*
 * Holds the crop panel's aspect choices and an aspect mode, built with defaults in the no-argument
 * constructor and restored from a Parcel. The default list is a reset entry, a free-crop entry,
 * one CropItem built from 0, and three ToggleAspectItem pairs of mirrored ratios such as 16:9 and
 * 9:16. Parcelling writes base settings, then the list, then the mode, and reading follows the
 * same order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import enums.IntEnums;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.CropItem;
import ly.img.android.pesdk.ui.panels.item.ResetCropItem;
import ly.img.android.pesdk.ui.panels.item.ToggleAspectItem;

import app.itemlist.DataSourceIdItemList;

public class UiConfigAspect extends Settings {
    public static final Parcelable.Creator<UiConfigAspect> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new UiConfigAspect(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new UiConfigAspect[i];
        }
    };
    /**
     * Starts as 2 in both constructors; the parcel constructor later overwrites it with the value
     * read from the parcel.
     */
    public int aspectMode;
    public DataSourceIdItemList<CropItem> aspects;

    public UiConfigAspect() {
        super(0);
        this.aspectMode = 2;
        this.aspects = new DataSourceIdItemList();
        this.aspects.add(new ResetCropItem());
        this.aspects.add(new CropItem(R.string.pesdk_transform_button_freeCrop, "imgly_crop_free", ImageSource.create(R.drawable.imgly_icon_custom_crop)));
        this.aspects.add(new CropItem(0));
        this.aspects.add(new ToggleAspectItem(new CropItem("imgly_crop_16_9"), new CropItem("imgly_crop_9_16")));
        this.aspects.add(new ToggleAspectItem(new CropItem("imgly_crop_4_3"), new CropItem("imgly_crop_3_4")));
        this.aspects.add(new ToggleAspectItem(new CropItem("imgly_crop_3_2"), new CropItem("imgly_crop_2_3")));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public UiConfigAspect(Parcel parcel) {
        super(parcel);
        // These defaults are replaced a few lines below by the values read from the parcel.
        this.aspectMode = 2;
        this.aspects = new DataSourceIdItemList();
        this.aspects = DataSourceIdItemList.Companion.fromParcel(parcel, CropItem.class.getClassLoader());
        // the aspect mode is parcelled as its ordinal
        this.aspectMode = IntEnums.values(3)[parcel.readInt()];
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeList(this.aspects);
        // The mode must stay after the list, because the parcel constructor reads it only after
        // the aspects.
        parcel.writeInt(IntEnums.ordinal(this.aspectMode));
    }

    @Override
    public final boolean isHistoryEnabled() {
        return false;
    }
}
