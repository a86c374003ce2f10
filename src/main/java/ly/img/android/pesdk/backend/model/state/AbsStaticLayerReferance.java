/*
 * A layer-settings entry that holds only the class of another AbsLayerSettings. It has no name,
 * cannot be selected, is not persistent and creates no layer of its own. It can be parceled with
 * that class kept.
 */
package ly.img.android.pesdk.backend.model.state;

import android.os.Parcel;
import android.os.Parcelable;

import ly.img.android.pesdk.backend.layer.base.LayerEventListener;
import ly.img.android.pesdk.backend.model.state.manager.Settings;

public class AbsStaticLayerReferance extends AbsLayerSettings {

  public static final Parcelable.Creator<AbsStaticLayerReferance> CREATOR = new Parcelable
      .Creator<AbsStaticLayerReferance>() {
    @Override
    public AbsStaticLayerReferance createFromParcel(Parcel in) {
      return new AbsStaticLayerReferance(in);
    }

    @Override
    public AbsStaticLayerReferance[] newArray(int size) {
      return new AbsStaticLayerReferance[size];
    }
  };
  public final Class<? extends Settings> settingsClass;

  public AbsStaticLayerReferance(Parcel in) {
    super(in);
    // Fields are read in the same order writeToParcel writes them: the parent's fields first, then
    // the class.
    settingsClass = (Class<? extends Settings>) in.readSerializable();
  }

  public AbsStaticLayerReferance(AbsLayerSettings layerState) {
    super();
    // Records the runtime class of the given settings, not the object itself.
    settingsClass = layerState.getClass();
  }

  @Override
  public final LayerEventListener createLayer() {
    return null;
  }

  @Override
  public final String getLayerName() {
    return null;
  }

  @Override
  public final float getAspectRatio() {
    return 1.0f;
  }

  @Override
  public final boolean isSelectableState() {
    return false;
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // Must stay after the parent's fields so that it matches the read order of the parcel
    // constructor.
    dest.writeSerializable(settingsClass);
  }

  @Override
  public final boolean isPersistent() {
    return false;
  }


}
