/*
 * A RecyclerView adapter with no items: getItemCount returns 0, so binding does nothing and any
 * holder it creates just wraps the parent view.
 */
package ly.img.android.pesdk.ui.widgets;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyAdapter extends RecyclerView.Adapter {

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new EmptyViewHolder(parent);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

  }

  @Override
  public final int getItemCount() {
    return 0;
  }
}
