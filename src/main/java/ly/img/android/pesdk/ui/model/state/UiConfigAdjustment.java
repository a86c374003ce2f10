/*
 * Holds the adjustment panel's UI setup: an ordered list of slider tools and a row of history
 * buttons, built with defaults in the no-argument constructor and carried across a Parcel. The
 * parcel constructor and writeToParcel handle the base settings first, then tools, then history
 * buttons, and the two must keep that order. History is reported as disabled for this settings
 * type.
 */
package ly.img.android.pesdk.ui.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.manager.Settings;
import ly.img.android.pesdk.ui.panels.item.DisabledOptionItem;
import ly.img.android.pesdk.ui.panels.item.FloatRangeItem;
import ly.img.android.pesdk.ui.panels.item.FlexibleSpaceItem;
import ly.img.android.pesdk.ui.panels.item.OptionItem2;
import ly.img.android.pesdk.utils.DataSourceArrayList;

public class UiConfigAdjustment extends Settings {
    /**
     * Parcelable entry point: createFromParcel rebuilds an instance through the parcel
     * constructor, and newArray returns a typed array of the requested size.
     */
    public static final Parcelable.Creator<UiConfigAdjustment> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return new UiConfigAdjustment(parcel);
        }

        @Override
        public final Object[] newArray(int i) {
            return new UiConfigAdjustment[i];
        }
    };
    public final DataSourceArrayList<OptionItem2> historyButtons;
    /**
     * Each FloatRangeItem takes an int, a label string resource and an icon; the ints are 3
     * through 15, each used once, and are not in list order, so they must not be read as list
     * positions.
     */
    public final DataSourceArrayList<FloatRangeItem> tools;

    public UiConfigAdjustment() {
        super(0);
        this.tools = new DataSourceArrayList();
        // Reset is added first, ahead of the twelve individual adjustment tools, giving thirteen
        // entries in all.
        this.tools.add(new FloatRangeItem(14, R.string.pesdk_adjustments_button_reset, ImageSource.create(R.drawable.imgly_icon_reset)));
        this.tools.add(new FloatRangeItem(7, R.string.pesdk_adjustments_button_brightnessTool, ImageSource.create(R.drawable.imgly_icon_option_brightness)));
        this.tools.add(new FloatRangeItem(5, R.string.pesdk_adjustments_button_contrastTool, ImageSource.create(R.drawable.imgly_icon_option_contrast)));
        this.tools.add(new FloatRangeItem(6, R.string.pesdk_adjustments_button_saturationTool, ImageSource.create(R.drawable.imgly_icon_option_saturation)));
        this.tools.add(new FloatRangeItem(4, R.string.pesdk_adjustments_button_clarityTool, ImageSource.create(R.drawable.imgly_icon_option_clarity)));
        this.tools.add(new FloatRangeItem(11, R.string.pesdk_adjustments_button_shadowTool, ImageSource.create(R.drawable.imgly_icon_option_shadow)));
        this.tools.add(new FloatRangeItem(9, R.string.pesdk_adjustments_button_highlightTool, ImageSource.create(R.drawable.imgly_icon_option_highlight)));
        this.tools.add(new FloatRangeItem(10, R.string.pesdk_adjustments_button_exposureTool, ImageSource.create(R.drawable.imgly_icon_option_exposure)));
        this.tools.add(new FloatRangeItem(3, R.string.pesdk_adjustments_button_gammaTool, ImageSource.create(R.drawable.imgly_icon_option_gamma)));
        this.tools.add(new FloatRangeItem(12, R.string.pesdk_adjustments_button_blacksTool, ImageSource.create(R.drawable.imgly_icon_option_blacks)));
        this.tools.add(new FloatRangeItem(13, R.string.pesdk_adjustments_button_whitesTool, ImageSource.create(R.drawable.imgly_icon_option_whites)));
        this.tools.add(new FloatRangeItem(8, R.string.pesdk_adjustments_button_temperatureTool, ImageSource.create(R.drawable.imgly_icon_option_tempature)));
        this.tools.add(new FloatRangeItem(15, R.string.pesdk_adjustments_button_sharpnessTool, ImageSource.create(R.drawable.imgly_icon_option_sharpness)));
        // History row: a flexible spacer at position 0, then undo at 1 and redo at 2; the ints 0
        // and 1 given to DisabledOptionItem do not match these positions.
        this.historyButtons = new DataSourceArrayList();
        this.historyButtons.add(new FlexibleSpaceItem());
        this.historyButtons.add(new DisabledOptionItem(0, R.drawable.imgly_icon_undo));
        this.historyButtons.add(new DisabledOptionItem(1, R.drawable.imgly_icon_redo));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public UiConfigAdjustment(Parcel parcel) {
        super(parcel);
        Parcelable.Creator creator = DataSourceArrayList.CREATOR;
        // Tools are read before historyButtons, mirroring writeToParcel, and each list uses its
        // item type's class loader so the parcelled items can be rebuilt.
        this.tools = DataSourceArrayList.Companion.fromParcel(parcel, FloatRangeItem.class.getClassLoader());
        this.historyButtons = DataSourceArrayList.Companion.fromParcel(parcel, OptionItem2.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Base state is written first because the parcel constructor hands the same Parcel to
        // super before reading the two lists.
        super.writeToParcel(parcel, i);
        parcel.writeList(this.tools);
        parcel.writeList(this.historyButtons);
    }

    @Override
    public final boolean isHistoryEnabled() {
        return false;
    }
}
