/*
 * A row for divider entries. It binds nothing and ignores selection, so it shows only its inflated
 * layout and reacts to no clicks of its own.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;

import androidx.annotation.Keep;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;

@Keep
public class DividerViewHolder extends ItemAdapter.ItemViewHolder<Object, Void> {

  @Keep
  public DividerViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bindData(Object item) {
  }

  @Override
  public void setSelectedState(boolean isSelected) {
  }
}
