/*
 * A non-interactive spacer row. It sizes itself to the item's pixel size along the list's axis and
 * fills the other axis.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.SpaceItem;

@Keep
public class SpaceFillViewHolder extends ItemAdapter.ItemViewHolder<SpaceItem, Void> {

  @Keep
  public SpaceFillViewHolder(View itemView) {
    super(itemView);
    // Touches are turned off so the spacer does not act as a clickable item.
    receiveTouches = false;
  }

  @Override
  public void bindData(SpaceItem item) {
    int pixelSize = item.getPixelSize();
    // In a vertical list the spacer fills the width and takes the pixel size as its height. For
    // example, 24 gives MATCH_PARENT by 24. In a horizontal list it is 24 wide and fills the
    // height.
    if (isInVerticalLayout) {
      itemView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, pixelSize));
    } else {
      itemView.setLayoutParams(new RelativeLayout.LayoutParams(pixelSize, RelativeLayout.LayoutParams.MATCH_PARENT));
    }
  }

  @Override
  public void setSelectedState(boolean isSelected) {
  }
}
