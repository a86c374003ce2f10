package editor.panel;

import android.os.Parcel;
import android.os.Parcelable;

import app.asset.model.AssetBase;

import ly.img.android.pesdk.ui.panels.AbstractToolPanel;

/**
 * This is an config class for the Panel Identification.
 *
 */
public final class PanelConfig extends AssetBase {

    /** This is the panel class */
    public final Class<? extends AbstractToolPanel> panelClass;

    /**
     * Creates a config for the given panel.
     *
     * @param panelClass The identifying preview panel ToolPanel
     * @param id         the identifier
     */
    public PanelConfig(Class<? extends AbstractToolPanel> panelClass, String id) {
        super(id);
        this.panelClass = panelClass;
    }


    /** This is the parcel constructor */
    public PanelConfig(Parcel in) {
        super(in);
        // Must be read after the base fields, matching the write order in writeToParcel.
        panelClass = (Class<? extends AbstractToolPanel>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The panel class goes through the serializable path and must be loadable when the parcel
        // is read.
        dest.writeSerializable(panelClass);
    }

    public static final Parcelable.Creator<PanelConfig> CREATOR = new Parcelable.Creator<PanelConfig>() {
        public PanelConfig createFromParcel(Parcel in) {return new PanelConfig(in);}

        public PanelConfig[] newArray(int size) {return new PanelConfig[size];}
    };

    @Override
    public int describeContents() { return 0;}

    @Override
    public Class<? extends AssetBase> getConfigType() { return PanelConfig.class;}
}
