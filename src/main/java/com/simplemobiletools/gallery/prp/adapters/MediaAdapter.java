package com.simplemobiletools.gallery.prp.adapters;

import android.graphics.Outline;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.databinding.PhotoItemGridBinding;
import com.simplemobiletools.gallery.prp.databinding.VideoItemGridBinding;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.helpers.MediumActions;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;
import java.util.Locale;

/** The grid of photos and videos; each item's view carries its medium's path as its tag. */
public final class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The outline of a thumbnail with rounded corners. */
    private static final ViewOutlineProvider ROUNDED_CORNERS = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            // The corner radius is a tenth of the width: a 200 px wide thumbnail gets 20 px
            // corners.
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), view.getWidth() / 10f);
        }
    };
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
        // The list is cleared and refilled rather than replaced, so later changes to newMedia
        // leave the grid alone. The whole grid is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the medium's type. onCreateViewHolder and onBindViewHolder branch on
        // the same value, so a holder's layout always matches the binding used on it.
        return media.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only TYPE_VIDEOS gets the video layout; any other type gets the photo layout.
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
        // Settings are read afresh on every bind, so a changed setting shows on items as they are
        // rebound.
        Config config = new Config(root.getContext());
        TextView name;
        ImageView favorite;
        ImageView thumbnail;
        if (medium.getType() == MediaFetcher.TYPE_VIDEOS) {
            VideoItemGridBinding binding = VideoItemGridBinding.bind(root);
            name = binding.mediumName;
            favorite = binding.favorite;
            thumbnail = binding.mediumThumbnail;
            boolean showDuration = config.getFlag("show_thumbnail_video_duration", false);
            // The file's metadata is read on every bind, but only while the duration setting is
            // on.
            binding.videoDuration.setText(showDuration ? DateUtils.formatElapsedTime(MediaFetcher.getVideoDuration(medium.getPath())) : "");
            binding.videoDuration.setVisibility(showDuration ? View.VISIBLE : View.GONE);
        } else {
            PhotoItemGridBinding binding = PhotoItemGridBinding.bind(root);
            name = binding.mediumName;
            favorite = binding.favorite;
            thumbnail = binding.mediumThumbnail;
            // This is the text after the last dot, upper-cased: "IMG_1.jpeg" shows "JPEG". A name
            // without a dot shows the whole name.
            binding.fileType.setText(medium.getName().substring(medium.getName().lastIndexOf('.') + 1).toUpperCase(Locale.ROOT));
            binding.fileType.setVisibility(config.getFlag("show_thumbnail_file_types", false) ? View.VISIBLE : View.GONE);
        }
        MediumActions.loadThumbnail(thumbnail, medium.getPath());
        name.setText(medium.getName());
        favorite.setImageResource(R.drawable.ic_star_vector);
        favorite.setVisibility(medium.isFavorite() && config.getFlag("mark_favorite_items", true) ? View.VISIBLE : View.GONE);
        thumbnail.setScaleType(config.getFlag("crop_thumbnails", true) ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
        // The outline is always set; only the clipping, switched by the setting, makes the rounded
        // corners show.
        thumbnail.setOutlineProvider(ROUNDED_CORNERS);
        thumbnail.setClipToOutline(config.getFlag("file_rounded_corners", false));
        // The click listeners find the medium by this path.
        root.setTag(medium.getPath());
        root.setOnClickListener(onClick);
        root.setOnLongClickListener(onLongClick);
    }

    @Override
    public int getItemCount() {
        return media.size();
    }
}
