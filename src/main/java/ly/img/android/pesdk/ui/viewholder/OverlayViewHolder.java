package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import license.SdkContext;
import ly.img.android.pesdk.backend.model.state.OverlaySettings;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.OverlayItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

/**
 * Overlay entry: its thumbnail and name; while selected it shows the overlay intensity.
 */
@Keep
public class OverlayViewHolder extends ItemAdapter.ItemViewHolder<OverlayItem, Bitmap> implements View.OnClickListener {

  /** When true the none item shows the photo's preview (imgly_list_item_overlay_thumbnail). */
  public static boolean SHOW_PREVIEW_IMAGE_ON_NONE_OVERLAY_ITEM = false;

  private final TextView textView;
  private final TextView valueView;
  private final ImageSourceView imageView;
  public final View contentHolder;
  /**
   * Set on each bind; false for the none item.
   */
  private boolean showValue = false;

  @Keep
  public OverlayViewHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.label);
    valueView = (TextView) itemView.findViewById(R.id.value);
    imageView = (ImageSourceView) itemView.findViewById(R.id.image);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);
  }

  @Override
  public void bindData(OverlayItem item) {
    itemView.setContentDescription(item.getName());
    if (textView != null) {
      textView.setText(item.getName());
    }
    // The none item has no intensity to show.
    showValue = !"imgly_overlay_none".equals(item.getItemIdentifier());
    // A static thumbnail is set here; other thumbnails come as the async bitmap.
    if (imageView != null && item.hasStaticThumbnail()) {
      imageView.setImageSource(item.getThumbnailSource());
    }
  }

  @Override
  public void bindData(OverlayItem item, Bitmap bitmap) {
    if (imageView != null) {
      imageView.setImageBitmap(bitmap);
    }
  }

  @Override
  public Bitmap createAsyncData(OverlayItem item) {
    // The size is 64 dp in pixels: at density 2.0 the request is 128. Null when the item has a
    // static thumbnail.
    return item.hasStaticThumbnail() ? null : item.getThumbnailBitmap(Math.round(uiDensity * 64F));
  }

  public void onValueChanged(OverlaySettings overlaySettings) {
    if (valueView != null) {
      // Intensity runs from 0 to 1 and is shown as a percentage: 0.75 shows as 75.
      valueView.setText(SdkContext.getAppResource().getString(R.string.pesdk_filter_text_intensityValue, Math.round(overlaySettings.getOverlayIntensity() * 100)));
    }
  }

  @Override
  public void onClick(View v) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isSelected) {
    if (valueView != null) {
      // INVISIBLE keeps the value's space, so selecting an item does not shift its layout.
      valueView.setVisibility(isSelected && showValue ? View.VISIBLE : View.INVISIBLE);
    }
    contentHolder.setSelected(isSelected);
  }
}
