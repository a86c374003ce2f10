/*
 * Wraps one blend mode as a selectable panel item with its own layout and view holder. The mode's
 * enum name serves as the item identifier, and the mode itself is parceled by its ordinal.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import app.asset.blend.BlendMode;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.BlendModeViewHolder;

/**
 * Wrapper item for a blend mode
 */
public final class BlendModeItem extends AbstractIdItem {

  public final static Parcelable.Creator<BlendModeItem> CREATOR = new Parcelable.Creator<BlendModeItem>() {
    @Override
    public BlendModeItem createFromParcel(Parcel in) {
      return new BlendModeItem(in);
    }

    @Override
    public BlendModeItem[] newArray(int size) {
      return new BlendModeItem[size];
    }
  };
  public final BlendMode blendMode;

  public BlendModeItem(int titleResId, BlendMode blendMode) {
    // The identifier comes from blendMode.name(), so a null blend mode throws here before the
    // field is set.
    super(blendMode.name(), titleResId);
    this.blendMode = blendMode;
  }

  public BlendModeItem(Parcel in) {
    super(in);
    int id = in.readInt();
    // -1 marks a null mode; any other value indexes values(), so the writing and reading sides
    // must share the same enum order.
    blendMode = id == -1 ? null : BlendMode.values()[id];
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(blendMode == null ? -1 : blendMode.ordinal());
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    BlendModeItem that = (BlendModeItem) o;

    // Unlike the base class, equality compares only the blend mode, not the identifier or the
    // title.
    return blendMode == that.blendMode;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_blend_mode;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return BlendModeViewHolder.class;
  }

  @Override
  public int hashCode() {
    // Consistent with equals; a null mode hashes to 0.
    return blendMode != null ? blendMode.hashCode() : 0;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }
}
