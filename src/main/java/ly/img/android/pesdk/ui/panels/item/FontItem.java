/*
 * Selectable list item for a font, identified by an asset id and a display name, drawn with the
 * font layout and view holder. Equality and hash code use only the item identifier and the exact
 * runtime class, and both are final, so subclasses keep the same identity rules. The dirty flag
 * accessors are also final and read and write the inherited isDirty field directly.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.FontViewHolder;

/**
 * The basic Item that describes a Font
 */
public class FontItem extends AbstractIdItem {
  public static final Parcelable.Creator<FontItem>
    CREATOR = new Parcelable.Creator<FontItem>() {
    @Override
    public FontItem createFromParcel(Parcel source) {
      return new FontItem(source);
    }

    @Override
    public FontItem[] newArray(int size) {
      return new FontItem[size];
    }
  };

  public FontItem(String assetId, String name) {
    super(assetId, name, null);
  }

  public FontItem(Parcel source) {
    super(source);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    // getClass rather than instanceof, so a FontItem never equals a FontPreviewItem with the same
    // identifier.
    if (o == null || getClass() != o.getClass()) return false;

    FontItem fontItem = (FontItem) o;

    return itemIdentifier != null ? itemIdentifier.equals(fontItem.itemIdentifier)
      : fontItem.itemIdentifier == null;

  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_font;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return FontViewHolder.class;
  }

  @Override
  public final int hashCode() {
    // A null identifier hashes to 0, matching equals, where two null identifiers count as equal.
    return itemIdentifier != null ? itemIdentifier.hashCode() : 0;
  }

  @Override
  public final boolean isDirty() {
    return isDirty;
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public final void setDirtyFlag(boolean flag) {
    this.isDirty = flag;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
