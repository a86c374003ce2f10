/*
 * A list row for a color item that shows its name and fills a view with the item's ARGB color.
 * Clicks dispatch selection and then the item click. StateCallRegistry's tasks call
 * onColorValueChanged and onPositionChanged. When the row is selected, attached and holds a
 * pipette item, these copy the picked color or position from the shared ColorPipetteState into
 * that item. The field currentItem, set in bindData, is what these callbacks act on.
 */
package ly.img.android.pesdk.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.simplemobiletools.gallery.prp.R;

import ly.img.android.pesdk.backend.model.state.ColorPipetteState;
import ly.img.android.pesdk.ui.adapter.ItemAdapter;
import ly.img.android.pesdk.ui.panels.item.ColorItem;
import ly.img.android.pesdk.ui.panels.item.PipetteColorItem;

@Keep
public class ColorViewHolder extends ItemAdapter.ItemViewHolder<ColorItem, Void> implements View.OnClickListener {

  private ColorItem currentItem;
  private final TextView textView;
  private final View colorView;
  public final View contentHolder;
  private final View itemOptionIcon;
  /**
   * This initializer runs after super(itemView) returns and before the constructor body. The state
   * model must therefore be reachable from the state handler as soon as the base class is built.
   */
  private ColorPipetteState colorPipetteState = getStateHandler().getStateModel(ColorPipetteState.class);

  @Keep
  public ColorViewHolder(View itemView) {
    super(itemView);
    textView = (TextView) itemView.findViewById(R.id.label);
    colorView = itemView.findViewById(R.id.colorView);
    contentHolder = itemView.findViewById(R.id.contentHolder);
    itemOptionIcon = itemView.findViewById(R.id.itemOptionIcon);
    contentHolder.setOnClickListener(this);
  }

  @Override
  public void bindData(ColorItem item) {
    // This field is kept so the pipette callbacks, which receive no arguments, know which item to
    // update.
    currentItem = item;
    itemView.setContentDescription(item.getName());

    if (textView != null) {
      textView.setText(item.getName());
    }
    if (colorView != null) {
      colorView.setBackgroundColor(item.getColor().getArgbColor());
    }
  }

  @Override
  public void onClick(View v) {
    dispatchSelection();
    dispatchOnItemClick();
  }

  /**
   * Called by the state call registry's color value task.
   */
  public void onColorValueChanged() {
    // The selected flag of contentHolder is used as the marker of the active row. Unselected or
    // detached rows ignore pipette changes.
    if (contentHolder.isSelected() && isAttached) {
      if (currentItem instanceof PipetteColorItem) {
        PipetteColorItem item = (PipetteColorItem) currentItem;
        // The picked color is copied into the item's value, and then dispatchInvalidate is called
        // so the change is shown.
        item.pipetteColor.value = colorPipetteState.pickedColor;
        dispatchInvalidate();
      }
    }
  }

  /**
   * Called by the state call registry's position task.
   */
  public void onPositionChanged() {
    if (contentHolder.isSelected() && isAttached) {
      if (currentItem instanceof PipetteColorItem) {
        PipetteColorItem item = (PipetteColorItem) currentItem;
        // The position is stored without an invalidate, unlike the color callback, so nothing is
        // redrawn here.
        item.pickedX = colorPipetteState.positionX;
        item.pickedY = colorPipetteState.positionY;
      }
    }
  }

  @Override
  public void setSelectedState(boolean isSelected) {
    if (itemOptionIcon != null) {
      // The option icon is visible only on the selected row and is removed from layout (GONE)
      // otherwise.
      itemOptionIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
    contentHolder.setSelected(isSelected);
  }
}
