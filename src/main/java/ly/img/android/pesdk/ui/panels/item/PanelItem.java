/*
 * Base for every panel list item: it holds a display name and an optional thumbnail image source,
 * and it reports its layout and view holder to the list adapter. It also carries a dirty flag that
 * starts out set. Subclasses supply equals and the layout and may change thumbnail behavior. They
 * extend parceling by calling super first and then appending their own fields, since name and
 * thumbnail always come first.
 */
package ly.img.android.pesdk.ui.panels.item;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.view.View;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.AdapterItem;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.viewholder.DefaultViewHolder;
import license.SdkContext;

/**
 * Base implementation of an item in a panel.<br>
 * This represents an item in a panel list.
 */
public abstract class PanelItem implements AdapterItem {
  public static final String FLAVOR_OPTION_LIST = "FLAVOR_OPTION_LIST";
  public static final String FLAVOR_OPTION_LIST_FOLDER_SUBITEM = "FLAVOR_OPTION_LIST_FOLDER_SUBITEM";
  public static final String FLAVOR_QUICK_OPTION_LIST = "FLAVOR_QUICK_OPTION_LIST";
  public static final String FLAVOR_QUICK_OPTION_LIST_FOLDER_SUBITEM
    = "FLAVOR_QUICK_OPTION_LIST_FOLDER_SUBITEM";

  /**
   * Passed as both width and height when no thumbnail size is requested.
   */
  protected static final int ORIGINAL_THUMBNAIL_SIZE = -1;

  private String name;
  private ImageSource thumbnailSource;
  /**
   * Starts true; only setDirtyFlag changes it.
   */
  protected boolean isDirty = true;

  public PanelItem() {
  }

  public PanelItem(String name) {
    this(name, null);
  }

  public PanelItem(int titleResId) {
    this(titleResId, null);
  }

  public PanelItem(int titleResId, ImageSource thumbnailSource) {
    // The title string is resolved through SdkContext resources at construction time.
    this(SdkContext.getResources().getString(titleResId), thumbnailSource);
  }

  public PanelItem(String name, ImageSource thumbnailSource) {
    this.name = name;
    this.thumbnailSource = thumbnailSource;
  }

  public PanelItem(Parcel in) {
    name = in.readString();
    // The read order mirrors writeToParcel: name first, then the thumbnail source.
    thumbnailSource = in.readParcelable(ImageSource.class.getClassLoader());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public abstract boolean equals(Object o);

  public abstract int getLayout();

  @Override
  public int getLayout(String config) {
    // The config argument is ignored, so every flavor gets the same layout.
    return getLayout();
  }

  /**
   * @return the name to show in the option panel.
   */
  public String getName() {
    return name;
  }

  private Bitmap createThumbnailBitmap(int size) {
    // Asks for a square bitmap of size by size; with no source the result is null.
    return thumbnailSource != null ? thumbnailSource.getBitmap(size, size, false) : null;
  }

  public Bitmap getThumbnailBitmap() {
    return getThumbnailBitmap(ORIGINAL_THUMBNAIL_SIZE);
  }

  public Bitmap getThumbnailBitmap(int size) {
    return createThumbnailBitmap(size);
  }

  public int getThumbnailResId() {
    // 0 means there is no resource, and it is also returned whenever no source is set.
    return thumbnailSource != null ? thumbnailSource.getResourceId() : 0;
  }

  public ImageSource getThumbnailSource() {
    // In this class getThumbnailResId returns 0 whenever the source is null, so the lazy creation
    // only happens when a subclass overrides it to return a nonzero id.
    if (thumbnailSource == null && getThumbnailResId() != 0) {
      thumbnailSource = ImageSource.create(getThumbnailResId());
    }
    return thumbnailSource;
  }

  @Override
  public Class<? extends ItemAdapter.ItemViewHolder> getViewHolderClass() {
    return DefaultViewHolder.class;
  }

  public boolean hasStaticThumbnail() {
    // Uses the same test as hasThumbnail here; subclasses override only this one.
    return thumbnailSource != null;
  }

  public boolean hasThumbnail() {
    return thumbnailSource != null;
  }

  public boolean isClickable() {
    return true;
  }

  @Override
  public boolean isDirty() {
    return isDirty;
  }

  @Override
  public void setDirtyFlag(boolean enable) {
    isDirty = enable;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setThumbnailSource(ImageSource thumbnailSource) {
    this.thumbnailSource = thumbnailSource;
  }

  @Override
  public void onBind(View itemView) {
    // do nothing by default
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(name);
    dest.writeParcelable(thumbnailSource, flags);
  }
}
