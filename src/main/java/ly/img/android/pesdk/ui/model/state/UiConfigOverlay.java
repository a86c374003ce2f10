/*
 * Holds overlay panel setup: an overlay list, empty by default and filled through setOverlays, and
 * nine blend-mode choices built in the no-argument constructor. Both lists travel through a Parcel
 * after the base settings, overlays first and blend modes second, and the parcel constructor reads
 * them in that same order.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import app.asset.blend.BlendMode;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.BlendModeItem;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;

import app.itemlist.DataSourceIdItemList;

public class UiConfigOverlay extends Settings {
    public static final Parcelable.Creator<UiConfigOverlay> CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel in) {
            return new UiConfigOverlay(in);
        }

        @Override
        public Object[] newArray(int size) {
            return new UiConfigOverlay[size];
        }
    };
    /**
     * Field initializers run before the rest of either constructor body, so the parcel constructor
     * drops these empty lists when it assigns the parcelled ones.
     */
    public DataSourceIdItemList<BlendModeItem> blendModes = new DataSourceIdItemList();
    public DataSourceIdItemList<OverlayItem> overlays = new DataSourceIdItemList();

    @Override
    public final int describeContents() {
        return 0;
    }

    public UiConfigOverlay() {
        super(0);
        // Normal is added first, so it sits at index 0 of the blend-mode list.
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeNormal, BlendMode.NORMAL));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeMultiply, BlendMode.MULTIPLY));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeOverlay, BlendMode.OVERLAY));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeScreen, BlendMode.SCREEN));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeLighten, BlendMode.LIGHTEN));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeSoftLight, BlendMode.SOFT_LIGHT));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeHardLight, BlendMode.HARD_LIGHT));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeDarken, BlendMode.DARKEN));
        this.blendModes.add(new BlendModeItem(R.string.pesdk_overlay_button_blendModeColorBurn, BlendMode.COLOR_BURN));
    }

    public UiConfigOverlay(Parcel in) {
        super(in);
        // Overlays are read before blend modes; swapping these reads, or the writes in
        // writeToParcel, would load each list's data into the other.
        this.overlays = DataSourceIdItemList.Companion.fromParcel(in, OverlayItem.class.getClassLoader());
        this.blendModes = DataSourceIdItemList.Companion.fromParcel(in, BlendModeItem.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeList(this.overlays);
        dest.writeList(this.blendModes);
    }

    @Override
    public final boolean isHistoryEnabled() {
        return false;
    }

    /**
     * Same setAll approach as elsewhere: the overlays list object is kept, so existing references
     * to it stay valid.
     */
    public final void setOverlays(DataSourceIdItemList<? extends OverlayItem> dataSourceIdItemList) {
        this.overlays.setAll(dataSourceIdItemList);
    }
}
