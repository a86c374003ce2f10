/*
 * A fixed panel entry that offers adding a personal sticker. It carries a string label, the
 * identifier "imgly_add_personal_sticker" and an add icon. It is drawn with the sticker upload
 * layout through the plain default view holder, and it reports itself as not selectable. Parceling
 * adds no fields of its own, so it writes and reads only what the parent class stores.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;

public final class AddStickerItem extends AbstractIdItem {
  public static final Parcelable.Creator<AddStickerItem> CREATOR = new Parcelable.Creator<AddStickerItem>() {
    public AddStickerItem createFromParcel(Parcel in) {
      return new AddStickerItem(in);
    }

    public AddStickerItem[] newArray(int size) {
      return new AddStickerItem[size];
    }
  };

  public AddStickerItem(Parcel in) {
    super(in);
  }

  public AddStickerItem() {
    // The no-argument constructor fixes all three values. The other constructor rebuilds an
    // instance from a Parcel.
    super(R.string.pesdk_sticker_button_add, "imgly_add_personal_sticker", ImageSource.create(R.drawable.imgly_icon_option_add));
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_sticker_upload;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  @Override
  public boolean isSelectable() {
    // Tells the adapter that this entry cannot be selected. It can still be clicked through the
    // default view holder.
    return false;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
  }

}
