/*
 * A list row for a folder item. Its selected look follows the item's expanded flag rather than
 * adapter selection. A static thumbnail is shown right away. Otherwise the image stays invisible
 * until createAsyncData renders a bitmap and bindData(item, bitmap) makes it visible. A click
 * dispatches only the item click, never a selection.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.FolderItem;
import ly.img.android.pesdk.ui.widgets.ImageSourceView;

@Keep
public class FolderViewHolder extends ItemAdapter.ItemViewHolder<FolderItem, Bitmap> implements View.OnClickListener {

  private final TextView textView;
  private final ImageSourceView imageView;
  public final View contentHolder;

  @Keep
  public FolderViewHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.label);
    imageView = (ImageSourceView) itemView.findViewById(R.id.image);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);
    // Touch handling is switched on explicitly for this row, unlike the space filler, which
    // switches it off.
    receiveTouches = true;
  }

  @Override
  public void bindData(FolderItem item) {
    itemView.setContentDescription(item.getName());
    // Selection here reflects the expanded flag, which is why setSelectedState below does nothing.
    itemView.setSelected(item.expanded);

    if (textView != null) {
      textView.setText(item.getName());
    }
    if (imageView != null) {
      if (item.hasStaticThumbnail()) {
        imageView.setAlpha(1f);
        imageView.setImageSource(item.getThumbnailSource());
      } else {
        // A transparent image hides the previous picture until the async bitmap arrives, without
        // changing the layout.
        imageView.setAlpha(0f);
      }
    }
  }

  @Override
  public void bindData(FolderItem item, Bitmap bitmap) {
    if (imageView != null) {
      // The alpha is restored here because the synchronous bind set it to zero for items without a
      // static thumbnail.
      imageView.setAlpha(1f);
      imageView.setImageBitmap(bitmap);
    }
  }

  @Override
  public Bitmap createAsyncData(FolderItem item) {
    // The size is 64 times uiDensity, rounded, so a density of 3.0 gives 192 pixels. Null is
    // returned for items that already have a static thumbnail.
    return item.hasStaticThumbnail() ? null : item.getThumbnailBitmap(Math.round(uiDensity * 64F));
  }

  @Override
  public void onClick(View v) {
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isSelected) {

  }
}
