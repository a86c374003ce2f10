package editor.panel;

import android.os.Parcel;
import android.os.Parcelable;

import app.asset.model.AssetBase;

import license.SdkContext;

/** This class provides a label according to a ToolId */
public final class ToolLabelConfig extends AssetBase {

    /** The label of the ToolItem */
    public final String label;
    /** The string resource id of the label. */
    public final int labelResId;

    /**
     * This is a label for a ToolId
     * @param id         the identifier
     * @param labelResId the string resource of the label
     */
    public ToolLabelConfig(String id, int labelResId) {
        super(id);
        this.labelResId = labelResId;
        // The label is resolved once through SdkContext at creation time, so SdkContext resources
        // must be ready when this runs.
        this.label = SdkContext.getResources().getString(labelResId);
    }

    /** This is the parcel constructor */
    public ToolLabelConfig(Parcel in) {
        super(in);
        // The parcel restores the stored label text instead of resolving it again; the read order
        // must match writeToParcel after the base fields.
        labelResId = in.readInt();
        label = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(labelResId);
        dest.writeString(label);
    }

    public static final Parcelable.Creator<ToolLabelConfig> CREATOR = new Parcelable.Creator<ToolLabelConfig>() {
        public ToolLabelConfig createFromParcel(Parcel in) {return new ToolLabelConfig(in);}

        public ToolLabelConfig[] newArray(int size) {return new ToolLabelConfig[size];}
    };

    @Override
    public int describeContents() { return 0;}

    @Override
    public Class<? extends AssetBase> getConfigType() { return ToolLabelConfig.class;}
}
