package com.simplemobiletools.gallery.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.simplemobiletools.gallery.prp.R;
import com.simplemobiletools.gallery.prp.adapters.ManageFoldersAdapter;
import com.simplemobiletools.gallery.prp.helpers.Config;
import com.simplemobiletools.gallery.prp.helpers.MediaFetcher;
import com.simplemobiletools.gallery.prp.models.Medium;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * Lists the excluded folders; one can be added from the folders with media, and removing one brings it back. With the
 * INCLUDED extra it lists the included folders the same way, offering the folders with media that aren't shown.
 */
public class ExcludedFoldersActivity extends SimpleActivity {
    public static final String INCLUDED = "included";
    private boolean included;
    private ManageFoldersAdapter adapter;
    private TextView placeholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the screen manages the excluded folders.
        included = getIntent().getBooleanExtra(INCLUDED, false);
        setContentView(R.layout.activity_manage_folders);
        MaterialToolbar toolbar = findViewById(R.id.manage_folders_toolbar);
        toolbar.setTitle(included ? R.string.included_folders : R.string.excluded_folders);
        toolbar.inflateMenu(R.menu.menu_excluded_folders);
        toolbar.setOnMenuItemClickListener(new ExcludedMenuItemListener(this, 0));
        placeholder = findViewById(R.id.manage_folders_placeholder);
        placeholder.setText(included ? R.string.no_included_folders : R.string.no_excluded_folders);
        // Each row's tag holds its folder path, so a click removes exactly that folder from the
        // set this screen manages.
        adapter = new ManageFoldersAdapter(view -> changeExcluded((String) view.getTag(), false));
        RecyclerView list = findViewById(R.id.manage_folders_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        updateFolders();
    }

    /**
     * Adds or removes the folder, saves the whole set back to the setting of the current mode,
     * then redraws. A duplicate add or removing an absent folder leaves the set as it was, but it
     * is still saved.
     */
    private void changeExcluded(String folder, boolean exclude) {
        Config config = getConfig();
        Set<String> folders = getFolders();
        if (exclude) {
            folders.add(folder);
        } else {
            folders.remove(folder);
        }
        // The setter is what stores the change; adding to the set alone is not relied on.
        if (included) {
            config.setIncludedFolders(folders);
        } else {
            config.setExcludedFolders(folders);
        }
        updateFolders();
    }

    private Set<String> getFolders() {
        return included ? getConfig().getIncludedFolders() : getConfig().getExcludedFolders();
    }

    private void updateFolders() {
        adapter.folders.clear();
        adapter.folders.addAll(getFolders());
        // Sorted so the rows follow the paths' string order, whatever order the set returns them
        // in.
        Collections.sort(adapter.folders);
        adapter.notifyDataSetChanged();
        // The placeholder shows only when there are no folders.
        placeholder.setVisibility(adapter.folders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** The toolbar's "add folder" offers the folders with media to exclude. */
    public static boolean onToolbarMenuItemClick(ExcludedFoldersActivity activity, MenuItem item) {
        // Any other item returns false, so the click counts as unhandled here.
        if (item.getItemId() != R.id.add_folder) {
            return false;
        }
        // Fetching every medium goes through storage, so it runs off the UI thread. Only the
        // dialog is built back on the UI thread.
        ensureBackgroundThread(() -> {
            // The TreeSet drops repeated parent folders and keeps the choices sorted.
            TreeSet<String> folders = new TreeSet<>();
            Config config = activity.getConfig();
            for (Medium medium : activity.included ? MediaFetcher.getAllMedia(config, true) : MediaFetcher.getAllMedia(config)) {
                folders.add(medium.getParentPath());
            }
            // In included mode, every folder the plain fetch also finds is removed. Only folders
            // reached by the two-argument fetch alone are offered.
            if (activity.included) {
                for (Medium medium : MediaFetcher.getAllMedia(config)) {
                    folders.remove(medium.getParentPath());
                }
            }
            // The array is captured by the click handler, so the clicked index maps to the same
            // path that was shown.
            String[] choices = folders.toArray(new String[0]);
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                    .setTitle(R.string.add_folder)
                    .setItems(choices, (dialog, which) -> activity.changeExcluded(choices[which], true))
                    .show());
        });
        return true;
    }
}
