/*
 * Option item for a focus mode whose integer mode selects its title, icon and focus type through
 * three parallel switches. The constructor resolves name and icon from the mode before the base
 * constructor runs, and getFocusSettings later maps the stored mode to a FocusSettings.FocusType.
 * Modes outside 0 to 4 throw a RuntimeException at construction, while a parceled item carrying
 * such a mode throws only when getFocusSettings is called. A new mode has to be added to all three
 * switches.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.FocusSettings;

public final class FocusItem extends OptionItem2 {
  public static final Parcelable.Creator<FocusItem>
    CREATOR = new Parcelable.Creator<FocusItem>() {
    @Override
    public FocusItem createFromParcel(Parcel source) {
      return new FocusItem(source);
    }

    @Override
    public FocusItem[] newArray(int size) {
      return new FocusItem[size];
    }
  };

  /**
   * Mode 0 disables focus; 1 is radial, 2 mirrored, 3 linear and 4 gaussian.
   */
  public FocusItem(int type) {
    // resolveName and resolveIcon run as arguments to super, so an unsupported type throws before
    // any item state exists.
    super(type, resolveName(type), ImageSource.create(resolveIcon(type)));
  }

  public FocusItem(Parcel source) {
    super(source);
  }

  /**
   * Maps a mode to its icon drawable; the case order differs from the numbering, so keep mode 1 on
   * radial and 2 on mirrored to stay in step with resolveName and getFocusSettings.
   */
  private static int resolveIcon(int type) {
    int icon;
    switch (type) {
      case 0:
        icon = R.drawable.imgly_icon_option_focus_none;
        break;
      case 2:
        icon = R.drawable.imgly_icon_option_focus_mirrored;
        break;
      case 1:
        icon = R.drawable.imgly_icon_option_focus_radial;
        break;
      case 3:
        icon = R.drawable.imgly_icon_option_focus_linear;
        break;
      case 4:
        icon = R.drawable.imgly_icon_option_focus_gaussian;
        break;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
    return icon;
  }

  private static int resolveName(int type) {
    int name;
    switch (type) {
      case 0:
        name = R.string.pesdk_focus_title_disabled;
        break;
      case 2:
        name = R.string.pesdk_focus_button_mirrored;
        break;
      case 1:
        name = R.string.pesdk_focus_button_radial;
        break;
      case 3:
        name = R.string.pesdk_focus_button_linear;
        break;
      case 4:
        name = R.string.pesdk_focus_button_gaussian;
        break;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
    return name;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reads the mode inherited from OptionItem2, e.g. an item built with type 3 returns LINEAR.
   */
  public FocusSettings.FocusType getFocusSettings() {
    FocusSettings.FocusType focusType;
    switch (getMode()) {
      case 0:
        focusType = FocusSettings.FocusType.NO_FOCUS;
        break;
      case 2:
        focusType = FocusSettings.FocusType.MIRRORED;
        break;
      case 1:
        focusType = FocusSettings.FocusType.RADIAL;
        break;
      case 3:
        focusType = FocusSettings.FocusType.LINEAR;
        break;
      case 4:
        focusType = FocusSettings.FocusType.GAUSSIAN;
        break;
      default:
        throw new RuntimeException("Unsupported focus mode.");
    }
    return focusType;
  }

  @Override
  public int getLayout() {
    return super.getLayout();
  }

  @Override
  public boolean hasStaticThumbnail() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }
}
