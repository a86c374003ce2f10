/*
 * A general list row for panel items that binds in two phases. bindData(item) sets the label, and
 * then either shows the item's static thumbnail or clears the image. For items without a static
 * thumbnail, createAsyncData builds a ThumbnailData. bindData(item, data) then puts that data into
 * the image view. Clicks dispatch selection and then the item click.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import editor.LayoutInflaterProvider;

import license.ConfigMode;

import ly.img.android.pesdk.backend.decoder.ImageFileFormat;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.PanelItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

@Keep
public class DefaultViewHolder extends ItemAdapter.ItemViewHolder<PanelItem, DefaultViewHolder.ThumbnailData> implements View.OnClickListener {

  private final TextView textView;
  private final ImageSourceView imageView;
  public final View contentHolder;
  private final Context context;

  @Keep
  public DefaultViewHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.label);
    imageView = (ImageSourceView) itemView.findViewById(R.id.image);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);
    context = itemView.getContext();

  }

  @Override
  public void bindData(PanelItem item) {
    itemView.setContentDescription(item.getName());

    if (textView != null) {
      textView.setText(item.getName());
    }
    if (imageView != null) {
      if (item.hasStaticThumbnail()) {
        imageView.setImageSource(item.getThumbnailSource());
      } else {
        // Clearing the image means the row shows no picture until the loaded thumbnail is bound,
        // rather than an earlier one.
        imageView.setImageBitmap(null);
      }
    }
  }

  @Override
  public void bindData(PanelItem item, ThumbnailData data) {
    if (imageView != null && data != null) {
      // When both are set, the bitmap is used. Otherwise the drawable is set, which may itself be
      // null.
      if (data.bitmap != null) {
        imageView.setImageBitmap(data.bitmap);
      } else {
        imageView.setImageDrawable(data.drawable);
      }
    }
  }

  @Override
  public ThumbnailData createAsyncData(PanelItem item) {
    if (imageView != null && !item.hasStaticThumbnail()) {
      ImageSource thumbnailSource = item.getThumbnailSource();
      // An animated GIF is kept as a drawable only when the context provides a config in VESDK
      // mode. Every other case renders a bitmap.
      if (thumbnailSource != null && thumbnailSource.getImageFormat() == ImageFileFormat.GIF
          && this.context instanceof LayoutInflaterProvider
          && ((LayoutInflaterProvider) this.context).getConfig().getConfigMode() == ConfigMode.VESDK) {
        // Load the animated GIF as a drawable
        return new ThumbnailData(thumbnailSource.getDrawable());
      } else {
        // The bitmap size is 64 scaled by uiDensity and rounded. For example, a density of 2.0
        // gives 128 pixels and 2.625 gives 168.
        return new ThumbnailData(item.getThumbnailBitmap(Math.round(uiDensity * 64F)));
      }
    }
    // Null is returned when there is no image view or the item has a static thumbnail. The second
    // bindData skips a null value.
    return null;
  }

  @Override
  public void onClick(View v) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isSelected) {
    contentHolder.setSelected(isSelected);
  }

  /**
   * Each constructor fills only one of the two fields, so the other stays null.
   */
  public static final class ThumbnailData {
    public Bitmap bitmap;
    public Drawable drawable;

    public ThumbnailData(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    public ThumbnailData(Drawable drawable) {
      this.drawable = drawable;
    }
  }
}
