/*
 * A settings object for the trim panel with no fields of its own: the no-argument constructor
 * passes 0 to the base, and parcelling only delegates base state, so reading and writing stay in
 * step. History is reported as disabled.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class UiConfigTrim extends Settings {
    public static final Parcelable.Creator<UiConfigTrim> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new UiConfigTrim(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new UiConfigTrim[i];
        }
    };

    public UiConfigTrim() {
        super(0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public UiConfigTrim(Parcel parcel) {
        super(parcel);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
    }

    @Override
    public final boolean isHistoryEnabled() {
        return false;
    }
}
