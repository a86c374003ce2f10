/*
 * A list row for a named panel item, showing only its label. A click on the content area first
 * dispatches selection and then the item click. Selection marks the content area as selected and
 * scales the whole row between two shared scale factors.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.PanelItem;

@Keep
public class BlendModeViewHolder extends ItemAdapter.ItemViewHolder<PanelItem, Void> implements View.OnClickListener {

  private final TextView textView;
  public final View contentHolder;
  /**
   * These are static and mutable, so changing them affects every row bound afterwards. The
   * deselected value of 7/9 (about 0.78) draws unselected rows at roughly 78% of full size.
   */
  public static float SELECTED_SCALE_VALUE = 1;
  public static float DESELECTED_SCALE_VALUE = 7f / 9f;

  @Keep
  public BlendModeViewHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.label);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    contentHolder.setOnClickListener(this);
  }

  @Override
  public void bindData(PanelItem item) {
    itemView.setContentDescription(item.getName());

    // The label view is optional in the layout, so a layout without R.id.label still binds.
    if (textView != null) {
      textView.setText(item.getName());
    }
  }

  @Override
  public void onClick(View v) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  @Override
  public void setSelectedState(boolean isSelected) {
    contentHolder.setSelected(isSelected);
    // Scale is applied to both axes of the row itself, not to the content area, so the label
    // shrinks along with it.
    float dimen = isSelected ? SELECTED_SCALE_VALUE : DESELECTED_SCALE_VALUE;
    itemView.setScaleX(dimen);
    itemView.setScaleY(dimen);
  }
}
