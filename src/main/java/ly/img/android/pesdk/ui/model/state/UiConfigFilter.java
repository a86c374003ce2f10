/*
 * Holds the filter list used by the filter panel; it starts empty, is filled through setFilters,
 * and travels through a Parcel after the base settings.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.AbstractIdItem;

import app.itemlist.DataSourceIdItemList;

public class UiConfigFilter extends Settings {
    public static final Parcelable.Creator<UiConfigFilter> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new UiConfigFilter(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new UiConfigFilter[i];
        }
    };
    public DataSourceIdItemList<AbstractIdItem> filters = new DataSourceIdItemList();

    public UiConfigFilter() {
        super(0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public UiConfigFilter(Parcel parcel) {
        super(parcel);
        // Uses AbstractIdItem's class loader so parcelled items of that type can be rebuilt.
        this.filters = DataSourceIdItemList.Companion.fromParcel(parcel, AbstractIdItem.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeList(this.filters);
    }

    @Override
    public final boolean isHistoryEnabled() {
        return false;
    }

    /**
     * Calls setAll on the existing list instead of assigning a new one, so the filters reference
     * remains the same object for anyone already holding it.
     */
    public final void setFilters(DataSourceIdItemList<? extends AbstractIdItem> dataSourceIdItemList) {
        this.filters.setAll(dataSourceIdItemList);
    }
}
