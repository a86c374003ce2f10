package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.simplemobiletools.gallery.prp.R;

import java.util.ArrayList;

import app.asset.model.AssetBase;
import app.asset.model.AssetBuilder;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.utils.DataSourceArrayList;

/**
 * This item represents one sticker category in a list.<br>
 * It holds the {@link StickerItem}s of the category.
 */
public final class StickerCategoryItem extends AbstractIdItem {

  public final static Parcelable.Creator<StickerCategoryItem> CREATOR = new Parcelable.Creator<StickerCategoryItem>() {
    @Override
    public StickerCategoryItem createFromParcel(Parcel in) {
      return new StickerCategoryItem(in);
    }

    @Override
    public StickerCategoryItem[] newArray(int size) {
      return new StickerCategoryItem[size];
    }
  };

  /**
   * The stickers of this category.
   */
  public final DataSourceArrayList<StickerItem> stickers;

  /**
   * @param identifier     The identifier of the item.
   * @param titleId        The string resource id of the title.
   * @param thumbnailImage The icon to show in the panel item.
   * @param items          The {@link StickerItem}s this represents
   */
  public StickerCategoryItem(String identifier, int titleId, ImageSource thumbnailImage, ArrayList<StickerItem> items) {
    super(titleId, identifier, thumbnailImage);
    // Copies the given items into a fresh data source list instead of keeping the caller's list as
    // the field.
    stickers = new DataSourceArrayList<>();
    stickers.setAll(items);
  }

  public StickerCategoryItem(Parcel in) {
    super(in);
    // Must read the list in the same order and with the same format that writeToParcel used for
    // stickers.
    stickers = DataSourceArrayList.Companion.fromParcel(in, StickerItem.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public boolean equals(Object o) {
    //noinspection SimplifiableIfStatement
    if (o instanceof StickerCategoryItem) {
      StickerCategoryItem that = (StickerCategoryItem) o;
      // Two categories are equal only when both the identifier and the sticker list match. Any
      // subclass instance can pass the instanceof test.
      if (!itemIdentifier.equals(that.itemIdentifier)) {
        return false;
      }
      if (!stickers.equals(that.stickers)) {
        return false;
      }
      return true;
    }
    return false;
  }

  @Override
  public int getLayout() {
    return R.layout.imgly_list_item_sticker_category;
  }

  @Override
  public int hashCode() {
    // The hash uses only the stickers. That is consistent with equals, since equal items always
    // have equal sticker lists.
    return stickers.hashCode();
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // This writes the list with Parcel.writeList, while the constructor reads it through
    // DataSourceArrayList.readFromParcel. The two formats have to stay compatible.
    dest.writeList(stickers);
  }

  @Override
  @Deprecated
  public <T extends AssetBase> T resolve(AssetBuilder<T> assetBuilder) {
    return super.resolve(assetBuilder);
  }
}
