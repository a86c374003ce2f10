/*
 * A holder that only wraps its view; toString returns the fixed text "null" instead of describing
 * the holder.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

  public EmptyViewHolder(View itemView) {
    super(itemView);
  }

  @Override
  public final String toString() {
    return "null";
  }

}
