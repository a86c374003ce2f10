/*
 * A RecyclerView adapter that reports zero items, so RecyclerView has no rows to bind and binding
 * does nothing; its view holder prints as the text "null".
 */
package ly.img.android.pesdk.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }

        @Override
        public final String toString() {
            return "null";
        }
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent ViewGroup itself becomes the holder's item view rather than a newly inflated
        // row.
        return new PlaceholderViewHolder(viewGroup);
    }
}
