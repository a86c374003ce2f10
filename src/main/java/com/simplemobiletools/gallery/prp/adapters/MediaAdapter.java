package com.simplemobiletools.gallery.prp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.PhotoItemGridBinding;
import com.simplemobiletools.gallery.prp.databinding.VideoItemGridBinding;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;

/** The grid of photos and videos; each item's view carries its medium's path as its tag. */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<Medium> media = new ArrayList<>();
    private final View.OnClickListener onClick;
    private final View.OnLongClickListener onLongClick;

    public MediaAdapter(View.OnClickListener onClick, View.OnLongClickListener onLongClick) {
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    public void setMedia(ArrayList<Medium> newMedia) {
        media.clear();
        media.addAll(newMedia);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return media.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = viewType == MediaFetcher.TYPE_VIDEOS
                ? VideoItemGridBinding.inflate(inflater, parent, false).getRoot()
                : PhotoItemGridBinding.inflate(inflater, parent, false).getRoot();
        return new RecyclerView.ViewHolder(root) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Medium medium = media.get(position);
        View root = holder.itemView;
        TextView name;
        ImageView favorite;
        ImageView thumbnail;
        if (medium.getType() == MediaFetcher.TYPE_VIDEOS) {
            VideoItemGridBinding binding = VideoItemGridBinding.bind(root);
            name = binding.mediumName;
            favorite = binding.favorite;
            thumbnail = binding.mediumThumbnail;
        } else {
            PhotoItemGridBinding binding = PhotoItemGridBinding.bind(root);
            name = binding.mediumName;
            favorite = binding.favorite;
            thumbnail = binding.mediumThumbnail;
        }
        MediumActions.loadThumbnail(thumbnail, medium.getPath());
        name.setText(medium.getName());
        favorite.setImageResource(R.drawable.ic_star_vector);
        favorite.setVisibility(medium.isFavorite() ? View.VISIBLE : View.GONE);
        root.setTag(medium.getPath());
        root.setOnClickListener(onClick);
        root.setOnLongClickListener(onLongClick);
    }

    @Override
    public int getItemCount() {
        return media.size();
    }
}
