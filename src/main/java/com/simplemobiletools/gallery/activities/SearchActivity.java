package com.simplemobiletools.gallery.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.simplemobiletools.commons.databinding.MenuSearchBinding;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.adapters.MediaAdapter;
import com.simplemobiletools.gallery.prp.databinding.ActivitySearchBinding;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;
import java.util.Locale;

/** Searches all media by name; an empty query shows them all. */
public class SearchActivity extends SimpleActivity {
    ActivitySearchBinding binding;
    /**
     * Empty until the load ends, so typing before that finds nothing.
     */
    ArrayList<Medium> allMedia = new ArrayList<>();
    private MediaAdapter adapter;
    /**
     * Kept so that the filter can run again after the load with the text typed meanwhile.
     */
    private String query = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        MenuSearchBinding search = MenuSearchBinding.inflate(getLayoutInflater(), binding.searchMenu, true);
        search.topToolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                textChanged(s.toString());
            }
        });
        binding.searchEmptyTextPlaceholder.setText(R.string.no_items_found);
        // No long-press action here; a tap opens the viewer with the medium's path only and no
        // folder.
        adapter = new MediaAdapter(view -> startActivity(new Intent(this, ViewPagerActivity.class).putExtra(MediaActivity.PATH, (String) view.getTag())), null);
        binding.searchGrid.setLayoutManager(new GridLayoutManager(this, 3));
        binding.searchGrid.setAdapter(adapter);
        // Reads all media off the main thread.
        ensureBackgroundThread(new ActivityRunnableOne(this, 1));
    }

    /** Shows the media whose name contains the query, ignoring case. */
    void textChanged(String text) {
        // Stored untrimmed; only the match below is trimmed.
        query = text;
        // Trimmed and lowercased in the device locale; an empty needle matches every name, e.g. "
        // Cat " matches "black_cat.jpg".
        String needle = text.trim().toLowerCase(Locale.getDefault());
        ArrayList<Medium> found = new ArrayList<>();
        for (Medium medium : allMedia) {
            if (medium.getName().toLowerCase(Locale.getDefault()).contains(needle)) {
                found.add(medium);
            }
        }
        adapter.setMedia(found);
        binding.searchEmptyTextPlaceholder.setVisibility(found.isEmpty() ? View.VISIBLE : View.GONE);
    }

    String getQuery() {
        return query;
    }
}
