/*
 * Adds a string identifier to a panel item and makes it the item's identity. Equality and hash
 * code come from the identifier alone. It is written to a parcel right after the base item's
 * fields, and it is the key for looking up a matching asset from an asset builder.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.os.Parcel;

import app.asset.model.AssetBase;
import app.asset.model.AssetBuilder;
import license.SdkContext;
import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Panel item that has an item identifier.
 */
public abstract class AbstractIdItem extends PanelItem {
  public final String itemIdentifier;

  public AbstractIdItem() {
    super();
    // This constructor always fails.
    throw null;
  }

  public AbstractIdItem(int titleId, String identifier, ImageSource thumbnailSource) {
    // The title resource is turned into a string through SdkContext when the item is built, so
    // resources must be available at that point.
    this(identifier, SdkContext.getResources().getString(titleId), thumbnailSource);
  }

  public AbstractIdItem(String identifier, int titleId) {
    this(identifier, SdkContext.getResources().getString(titleId), null);
  }

  public AbstractIdItem(String identifier, String name, ImageSource thumbnailSource) {
    super(name, thumbnailSource);
    itemIdentifier = identifier;
  }

  public AbstractIdItem(Parcel in) {
    super(in);
    // This must run after super(in) so the read order matches writeToParcel: base fields first,
    // then the identifier.
    itemIdentifier = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeString(itemIdentifier);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Because of the exact-class check, items of two different subclasses never compare equal,
    // even when their identifiers match.
    if (o == null || getClass() != o.getClass()) return false;

    AbstractIdItem that = (AbstractIdItem) o;

    return getItemIdentifier().equals(that.getItemIdentifier());
  }

  /**
   * @return the identifier of this item
   */
  public String getItemIdentifier() {
    return itemIdentifier;
  }

  @Override
  public int hashCode() {
    // This agrees with equals, which also uses only the identifier; a null identifier throws a
    // NullPointerException here and in equals.
    return getItemIdentifier().hashCode();
  }

  /**
   * Looks up the asset with this item's identifier.
   */
  public <T extends AssetBase> T resolve(AssetBuilder<T> assetBuilder) {
    return assetBuilder.getById(getItemIdentifier());
  }
}
