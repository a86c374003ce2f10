package com.simplemobiletools.gallery.prp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.simplemobiletools.gallery.prp.databinding.ItemManageFolderBinding;

import java.util.ArrayList;

/** The list of managed (hidden or excluded) folders; a click on an item's menu icon, tagged with its folder, removes it. */
public final class ManageFoldersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callers may change this list directly, but nothing here tells the adapter, so they must
     * notify it themselves afterwards.
     */
    public final ArrayList<String> folders = new ArrayList<>();
    private final View.OnClickListener onRemove;

    public ManageFoldersAdapter(View.OnClickListener onRemove) {
        this.onRemove = onRemove;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ItemManageFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false).getRoot()) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemManageFolderBinding binding = ItemManageFolderBinding.bind(holder.itemView);
        binding.manageFolderTitle.setText(folders.get(position));
        // The tag carries the row's folder, so the one listener shared by every row can tell which
        // folder to remove.
        binding.overflowMenuIcon.setTag(folders.get(position));
        binding.overflowMenuIcon.setOnClickListener(onRemove);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }
}
